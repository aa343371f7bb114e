/*
 * Stand-in for the Columbus SDK's interstitial listener (not served here).
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdError;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdError(AdError adError);

    void onLoggingImpression();

    void onAdClicked();

    void onAdClosed();
}
