/*
 * Stands in for the TradPlus SDK's base ad type: what an adapter hands TradPlus with
 * loadAdapterLoaded, the base of the banner wrapper and of each network's native ad wrapper.
 * TradPlus takes its view with getRenderView and gives it the show listener that adShown,
 * adClicked and adClosed report to (dropped while none is set).
 */
package com.tradplus.ads.base.bean;

import android.view.View;

import com.tradplus.ads.base.adapter.TPShowAdapterListener;

public abstract class TPBaseAd {
    private TPShowAdapterListener mShowListener;

    public void setShowListener(TPShowAdapterListener showListener) {
        mShowListener = showListener;
    }

    /**
     * The ad's view for TradPlus to place.
     */
    public abstract View getRenderView();

    public void adShown() {
        if (mShowListener != null) {
            mShowListener.onAdShown();
        }
    }

    public void adClicked() {
        if (mShowListener != null) {
            mShowListener.onAdClicked();
        }
    }

    public void adClosed() {
        if (mShowListener != null) {
            mShowListener.onAdClosed();
        }
    }
}
