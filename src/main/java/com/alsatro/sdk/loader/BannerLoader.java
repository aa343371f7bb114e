/*
 * Requests a "banner" ad and hands the built ad straight to onSuccess, with no render step;
 * failures go to onFailed.
 */
package com.alsatro.sdk.loader;

import android.content.Context;

import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXBannerAdListener;

public class BannerLoader extends AdLoader {

    public void load(Context context, BXAdConfig config, BXBannerAdListener listener) {
        request(context, config, "banner", listener::onSuccess, listener::onFailed);
    }
}
