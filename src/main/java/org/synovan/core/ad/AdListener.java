/*
 * Callbacks an ad fires when it loads, is shown, is clicked, is dismissed or fails.
 */
package org.synovan.core.ad;

public interface AdListener {

    void onAdLoaded();

    void onAdImpression();

    void onAdClicked();

    void onAdDismissed();

    void onAdFailed();

}
