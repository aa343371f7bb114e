/*
 * Stands in for the TaurusX SDK's native ads (see TaurusXAd for how they load): the loaded ad
 * hands itself to the listener, and its view is the one the app places.
 */
package com.taurusx.tax.api;

import android.content.Context;
import android.view.View;

public class TaurusXNativeAds extends TaurusXAd<OnTaurusXNativeListener> {

    public TaurusXNativeAds(Context context) {
        super(context, "native");
    }

    public void loadNative() {
        load(null);
    }

    public void loadNativeFromBid(String bid) {
        load(bid);
    }

    public View getAdView() {
        return mAdView;
    }

    @Override
    void fire(Event event, TaurusXAdError error) {
        OnTaurusXNativeListener listener = mListener;
        if (listener == null) {
            return;
        }
        switch (event) {
            case LOADED -> listener.onAdLoaded(this);
            case FAILED -> listener.onAdFailedToLoad(error);
            case SHOWN -> listener.onImpression();
            case CLICKED -> listener.onClicked();
            default -> {
            }
        }
    }
}
