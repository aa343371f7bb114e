/*
 * Wraps a loaded TaurusX native ad for TradPlus: its view is the one TradPlus places, and the
 * click and impression that TaurusxNative forwards reach TradPlus's show listener.
 */
package com.tradplus.ads.taurusx;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.taurusx.tax.api.TaurusXNativeAds;
import com.tradplus.ads.base.bean.TPBaseAd;

public class TaurusxNativeAd extends TPBaseAd {
    private static final String TAG = "TaurusxNativeAd";
    private final TaurusXNativeAds mTaurusXNativeAds;

    /**
     * The context is not needed: the TaurusX ad brings its own view.
     */
    public TaurusxNativeAd(Context context, TaurusXNativeAds taurusXNativeAds) {
        mTaurusXNativeAds = taurusXNativeAds;
    }

    @Override
    public View getRenderView() {
        return mTaurusXNativeAds.getAdView();
    }

    public void onAdClick() {
        Log.i(TAG, "onAdClick: ");
        adClicked();
    }

    public void onAdShown() {
        Log.i(TAG, "onAdShown: ");
        adShown();
    }
}
