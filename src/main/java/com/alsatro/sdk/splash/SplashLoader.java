/*
 * Loads a splash ad by passing the context and ad config given at construction, under the format
 * name "splash", to the inherited request, with the listener's onSuccess and onFailed as the two
 * result callbacks.
 */
package com.alsatro.sdk.splash;

import android.content.Context;

import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXSplashAdListener;
import com.alsatro.sdk.loader.AdLoader;

public class SplashLoader extends AdLoader {

    private final Context context;
    private final BXAdConfig config;

    public SplashLoader(Context context, BXAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void load(BXSplashAdListener listener) {
        request(context, config, "splash", listener::onSuccess, listener::onFailed);
    }
}
