/*
 * Stands in for the TaurusX SDK's app-open (splash) ads (see TaurusXAd for how they load and
 * show).
 */
package com.taurusx.tax.api;

import android.content.Context;

public class TaurusXAppOpenAds extends TaurusXFullScreenAd<OnTaurusXAppOpenAdListener> {

    public TaurusXAppOpenAds(Context context) {
        super(context, "app-open");
    }

    /**
     * The stand-in's ads make no sound, so muting changes nothing.
     */
    public void setMute(boolean mute) {
    }

    public void loadAd() {
        load(null);
    }

    public void loadAdFromBid(String bid) {
        load(bid);
    }

    @Override
    void fire(Event event, TaurusXAdError error) {
        OnTaurusXAppOpenAdListener listener = mListener;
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
