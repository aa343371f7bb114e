/*
 * Forwards the show, click and close events of one rendered BlueX interstitial to MAX as its
 * displayed, clicked and hidden callbacks.
 */
package com.alsatro.sdk.ads.adapter.max;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.alsatro.sdk.ads.interfaces.ad.BXAdInteractionListener;
import com.alsatro.sdk.util.AdLogger;

/**
 * Created by MaxInterstitialLoadListener and attached before MAX hears the ad loaded, so events
 * from the first show onward are forwarded.
 */
class MaxInterstitialInteractionListener implements BXAdInteractionListener {
    /**
     * When null, each event is only logged and nothing reaches MAX.
     */
    public final MaxInterstitialAdapterListener listener;

    @Override
    public void onAdShow() {
        AdLogger.debug("Max-插屏->广告展示");
        if (listener != null) {
            // Displayed is the only show signal sent; no separate impression call is made.
            listener.onInterstitialAdDisplayed();
        }
    }

    @Override
    public void onAdClick() {
        AdLogger.debug("Max-插屏->广告点击");
        if (listener != null) {
            listener.onInterstitialAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        AdLogger.debug("Max-插屏->广告关闭");
        if (listener != null) {
            // A close is reported to MAX as hidden.
            listener.onInterstitialAdHidden();
        }
    }

    public MaxInterstitialInteractionListener(MaxInterstitialAdapterListener listener) {
        this.listener = listener;
    }
}
