/*
 * Receives the payment outcome, held statically by WxPayHelper.
 */
package app.pay.sdk.wx;

public interface PayInfo {
    void onSuccess();

    void onError(String message);
}
