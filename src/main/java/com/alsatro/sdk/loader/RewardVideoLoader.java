/*
 * Requests a "reward" ad; once it loads, onLoadSuccess is called and the ad is rendered at once,
 * so onRenderSuccess or onRenderFail follows right after.
 */
package com.alsatro.sdk.loader;

import android.content.Context;

import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdListener;

public class RewardVideoLoader extends AdLoader {

    public void load(Context context, BXAdConfig config, BXRewardAdListener listener) {
        request(context, config, "reward", ad -> {
            listener.onLoadSuccess(ad);
            render(ad, listener::onRenderSuccess, listener::onRenderFail);
        }, listener::onLoadFailed);
    }
}
