/*
 * Stands in for the TradPlus SDK's splash adapter base: TradPlus asks isReady, then showAd, and
 * hears the display through the show listener.
 */
package com.tradplus.ads.base.adapter.splash;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPSplashAdapter extends TPBaseAdapter {
    public abstract boolean isReady();

    public abstract void showAd();
}
