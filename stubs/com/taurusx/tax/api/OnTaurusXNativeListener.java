/*
 * Stands in for the TaurusX SDK's native ad listener.
 */
package com.taurusx.tax.api;

public interface OnTaurusXNativeListener {
    void onAdLoaded(TaurusXNativeAds nativeAds);

    void onAdFailedToLoad(TaurusXAdError error);

    void onClicked();

    void onImpression();
}
