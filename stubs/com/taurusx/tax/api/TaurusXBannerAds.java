/*
 * Stands in for the TaurusX SDK's banner ads (see TaurusXAd for how they load): the loaded view
 * takes the banner size. The stand-in loads once per call and never refreshes on its own.
 */
package com.taurusx.tax.api;

import android.content.Context;
import android.view.View;

import com.taurusx.tax.core.AdSize;

public class TaurusXBannerAds extends TaurusXAd<OnTaurusXBannerListener> {
    private AdSize mAdSize = AdSize.Banner_320_50;

    public TaurusXBannerAds(Context context) {
        super(context, "banner");
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadBanner() {
        load(null);
    }

    public void loadBannerFromBid(String bid) {
        load(bid);
    }

    public View getAdView() {
        return mAdView;
    }

    @Override
    void fire(Event event, TaurusXAdError error) {
        OnTaurusXBannerListener listener = mListener;
        if (event == Event.LOADED) {
            float density = mContext.getResources().getDisplayMetrics().density;
            mAdView.setMinimumWidth((int) (mAdSize.width * density));
            mAdView.setMinimumHeight((int) (mAdSize.height * density));
        }
        if (listener == null) {
            return;
        }
        switch (event) {
            case LOADED -> listener.onAdLoaded();
            case FAILED -> listener.onAdFailedToLoad(error);
            case SHOWN -> listener.onAdShown();
            case CLICKED -> listener.onAdClicked();
            default -> {
            }
        }
    }
}
