package app.pay.sdk.wx;

public interface PayInfo {
    void onSuccess(String openId);

    void onFailure();
}
