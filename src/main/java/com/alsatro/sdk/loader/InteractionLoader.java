/*
 * Requests an "interaction" ad; once it loads, onLoadSuccess is called and the ad is rendered at
 * once, so a render callback follows in the same callback.
 */
package com.alsatro.sdk.loader;

import android.content.Context;

import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXInteractionAdListener;

public class InteractionLoader extends AdLoader {

    public void load(Context context, BXAdConfig config, BXInteractionAdListener listener) {
        request(context, config, "interaction", ad -> {
            listener.onLoadSuccess(ad);
            render(ad, listener::onRenderSuccess, listener::onRenderFailed);
        }, listener::onLoadFailed);
    }
}
