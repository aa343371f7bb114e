/*
 * Part of the TaurusX SDK stand-in: the events its full-screen ads (interstitial, app-open) raise.
 */
package com.taurusx.tax.api;

public interface OnTaurusXFullScreenListener {
    void onAdLoaded();

    void onAdFailedToLoad(TaurusXAdError error);

    void onAdShown();

    void onAdShowFailed(TaurusXAdError error);

    void onAdClicked();

    void onAdClosed();
}
