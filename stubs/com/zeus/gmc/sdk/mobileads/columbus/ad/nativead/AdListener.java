/*
 * Stand-in for the Columbus SDK's native ad listener (not served here).
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdError;

public interface AdListener {
    void onAdLoaded(NativeAd ad);

    void onAdError(AdError adError);

    void onAdClicked(NativeAd ad);

    void onLoggingImpression(NativeAd ad);
}
