/*
 * Requests a "native" ad and hands the built ad straight to onSuccess with no render step; every
 * failure goes to onFailed.
 */
package com.alsatro.sdk.loader;

import android.content.Context;

import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.nativead.BXNativeAdListener;

public class FeedNativeLoader extends AdLoader {

    public void load(Context context, BXAdConfig config, BXNativeAdListener listener) {
        request(context, config, "native", listener::onSuccess, listener::onFailed);
    }
}
