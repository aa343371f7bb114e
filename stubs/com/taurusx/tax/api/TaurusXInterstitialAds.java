/*
 * Stands in for the TaurusX SDK's interstitial ads (see TaurusXAd for how they load and show).
 */
package com.taurusx.tax.api;

import android.content.Context;

public class TaurusXInterstitialAds extends TaurusXFullScreenAd<OnTaurusXInterstitialListener> {

    public TaurusXInterstitialAds(Context context) {
        super(context, "interstitial");
    }

    public void loadInterstitial() {
        load(null);
    }

    public void loadInterstitialFromBid(String bid) {
        load(bid);
    }
}
