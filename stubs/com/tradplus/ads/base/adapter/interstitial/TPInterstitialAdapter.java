/*
 * Stands in for the TradPlus SDK's interstitial adapter base: TradPlus asks isReady, then showAd,
 * and hears the display through the show listener.
 */
package com.tradplus.ads.base.adapter.interstitial;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPInterstitialAdapter extends TPBaseAdapter {
    public abstract boolean isReady();

    public abstract void showAd();
}
