/*
 * Exposes a GroMore reward item to the show layer, answering getType with the item's reward name
 * read at call time.
 */
package org.lorvaria.sdk.gromore;

import com.bytedance.msdk.api.reward.RewardItem;

import org.synovan.show.controller.ShowModuleHolder;

public final class RewardNameSupplier implements ShowModuleHolder {
    public final RewardItem rewardItem;


    public RewardNameSupplier(RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }


    public String getType() {
        String rewardName = rewardItem.getRewardName();
        return rewardName;
    }
}
