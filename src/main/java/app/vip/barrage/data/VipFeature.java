package app.vip.barrage.data;

import com.ai.vip.bean.BarrageAndComment;

import java.util.List;

/**
 * Feature contract for leaf operations: barrage content, bind-goods lookup,
 * pay-mode detection, and the trial counter.
 */
public interface VipFeature extends VipStore {
    /** Decrements the remaining trial count stored for the given key. */
    void consumeTrialChance(String className);

    /** Returns whether no trial remains for the given key. */
    boolean isTrialExhausted(String className);

    /** Looks up the goods bound to the given goods id. */
    String getBindGoodsId(String goodsId);

    /** Returns whether the goods with the given id has pay mode "1". */
    boolean isCyclePay(String goodsId);

    /**
     * Entries under the "barrage" key of the bundled or built-in JSON, or an empty list when
     * parsing fails.
     */
    List<BarrageAndComment> getBarrageList();

    /**
     * Same source as getBarrageList, read from the "comment" key instead.
     */
    List<BarrageAndComment> getCommentList();
}
