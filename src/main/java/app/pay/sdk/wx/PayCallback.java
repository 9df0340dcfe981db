/*
 * Notified when a WeChat payment cannot start at all.
 */
package app.pay.sdk.wx;

public interface PayCallback {
    void onNotInstalled();

    void onError();
}
