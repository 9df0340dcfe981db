// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: only the
// members the app calls.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
