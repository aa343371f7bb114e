/*
 * Declares the SDK's entry points: init with the app's BXConfig, then one load call per ad format,
 * each taking the ad slot's BXAdConfig and reporting to its own listener type.
 */
package com.alsatro.sdk.ads.interfaces;

import android.content.Context;

import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXBannerAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXInteractionAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXSplashAdListener;
import com.alsatro.sdk.ads.interfaces.nativead.BXNativeAdListener;
import com.alsatro.sdk.common.config.BXConfig;

public interface BlueXAdInterface {

    void init(Context context, BXConfig config);

    boolean isInitSuccess();

    /**
     * Banner results have a single success callback with no separate render stage.
     */
    void loadBannerAd(Context context, BXAdConfig config, BXBannerAdListener listener);

    /**
     * Reward results come through a listener with separate load and render callbacks.
     */
    void loadRewardVideoAd(Context context, BXAdConfig config, BXRewardAdListener listener);

    void loadFeedNativeAd(Context context, BXAdConfig config, BXNativeAdListener listener);

    void loadInteractionAd(Context context, BXAdConfig config, BXInteractionAdListener listener);

    @Deprecated
    void loadSplashAd(Context context, BXAdConfig config, BXSplashAdListener listener);
}
