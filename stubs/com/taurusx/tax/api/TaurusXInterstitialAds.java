/*
 * Stands in for the TaurusX SDK's interstitial ads (see TaurusXAd for how they load and show).
 */
package com.taurusx.tax.api;

import android.content.Context;

public class TaurusXInterstitialAds extends TaurusXFullScreenAd<OnTaurusXInterstitialListener> {

    public TaurusXInterstitialAds(Context context) {
        super(context, "interstitial");
    }

    /**
     * The stand-in's ads make no sound, so muting changes nothing.
     */
    public void setMute(boolean mute) {
    }

    public void loadInterstitial() {
        load(null);
    }

    public void loadInterstitialFromBid(String bid) {
        load(bid);
    }

    @Override
    void fire(Event event, TaurusXAdError error) {
        OnTaurusXInterstitialListener listener = mListener;
        if (listener == null) {
            return;
        }
        switch (event) {
            case LOADED -> listener.onAdLoaded();
            case FAILED -> listener.onAdFailedToLoad(error);
            case SHOWN -> listener.onAdShown();
            case SHOW_FAILED -> listener.onAdShowFailed(error);
            case CLICKED -> listener.onAdClicked();
            case CLOSED -> listener.onAdClosed();
        }
    }
}
