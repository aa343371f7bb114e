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

    public void loadAd() {
        load(null);
    }

    public void loadAdFromBid(String bid) {
        load(bid);
    }
}
