package app.pay.sdk;

/** A host layout shown instead of the VIP page's own fallback, with its retry and close view ids. */
public final class EquityInfoData {
    private final int layoutId;
    private final int retryId;
    private final int closeId;

    public EquityInfoData(int layoutId, int retryId, int closeId) {
        this.layoutId = layoutId;
        this.retryId = retryId;
        this.closeId = closeId;
    }

    public int getLayoutId() { return layoutId; }

    public int getRetryId() { return retryId; }

    public int getCloseId() { return closeId; }
}
