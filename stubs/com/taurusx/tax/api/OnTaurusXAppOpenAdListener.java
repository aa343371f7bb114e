/*
 * Stands in for the TaurusX SDK's app-open ad listener.
 */
package com.taurusx.tax.api;

public interface OnTaurusXAppOpenAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(TaurusXAdError error);

    void onAdShown();

    void onAdShowFailed(TaurusXAdError error);

    void onAdClicked();

    void onAdClosed();
}
