/*
 * Stands in for the TradPlus SDK's TPBannerAdImpl: wraps a network's banner view for TradPlus;
 * the banner's shown, clicked and closed events reach TradPlus's show listener through it.
 */
package com.tradplus.ads.base.adapter.banner;

import android.view.View;

import com.tradplus.ads.base.bean.TPBaseAd;

public class TPBannerAdImpl extends TPBaseAd {
    private final View mAdView;

    /**
     * The network's banner object is not needed here: TradPlus works with the view.
     */
    public TPBannerAdImpl(Object networkAd, View adView) {
        mAdView = adView;
    }

    @Override
    public View getRenderView() {
        return mAdView;
    }
}
