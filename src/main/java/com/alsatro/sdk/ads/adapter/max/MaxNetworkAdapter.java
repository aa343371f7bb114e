/*
 * Bridges AppLovin MAX mediation calls to the BlueX SDK. MAX calls initialize and then a load
 * method, whose placement id becomes the code id in a BXAdConfig. That config goes to BlueXSdk
 * together with a MaxBannerLoadListener, MaxRewardedLoadListener or MaxInterstitialLoadListener.
 * Those listeners store the loaded ad in bannerAd, rewardedAd or interstitialAd on the main
 * thread, and the show methods read those fields, so a show only works after a matching load has
 * succeeded. onDestroy releases and clears all three. Failures reach MAX as MaxAdapterError with
 * small negative codes, or go only to ErrorReporter where no listener is told.
 */
package com.alsatro.sdk.ads.adapter.max;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.adapter.DMSdkManager;
import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.report.ErrorReporter;
import com.alsatro.sdk.util.AdLogger;
import com.alsatro.sdk.util.ActivityChecker;

public class MaxNetworkAdapter extends MediationAdapterBase implements MaxAdViewAdapter, MaxRewardedAdapter, MaxInterstitialAdapter {
    /**
     * Written by the listener classes on the main thread after a successful load or render, read
     * by the show methods and cleared by onDestroy; each holds only the latest ad of its kind, so
     * a later load overwrites the earlier reference.
     */
    public BXTemplateAd bannerAd, rewardedAd, interstitialAd;

    public MaxNetworkAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /**
     * The linked AppLovin SDK version is reported as the adapter version.
     */
    @Override
    public String getAdapterVersion() {
        return AppLovinSdk.VERSION;
    }

    /**
     * The version held in BlueXSdk's config is reported as the network SDK version.
     */
    @Override
    public String getSdkVersion() {
        return BlueXSdk.config().getSdkVersion();
    }

    // 处理 MAX SDK 初始化
    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, MaxAdapter.OnCompletionListener listener) {
        // Without a valid activity it reports INITIALIZED_FAILURE to the listener, if any;
        // otherwise INITIALIZED_SUCCESS with an empty message is reported as soon as initSdk
        // returns.
        try {
            AdLogger.debug("Max-触发初始化接口");
            if (!ActivityChecker.isValid(activity) || listener == null) {
                AdLogger.error("Max-适配器初始化失败");
                if (listener != null) {
                    listener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, "适配器初始化失败");
                }
                return;
            }
            DMSdkManager.getInstance().initSdk(activity, null);
            listener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, "");
        } catch (Throwable e) {
            ErrorReporter.report("Max-适配器初始化异常: ", e);
        }
    }


    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener) {
        try {
            // A missing activity or parameters fails the load with code -2 before any request is
            // made.
            if (!ActivityChecker.isValid(activity) || parameters == null) {
                AdLogger.error("Max-Banner->发起请求失败,参数为空");
                if (listener != null) {
                    listener.onAdViewAdLoadFailed(new MaxAdapterError(-2, "发起请求失败,参数为空"));
                }
                return;
            }
            // MAX's third-party placement id is passed on as the BlueX code id; it is not checked
            // for null or empty here.
            String codeId = parameters.getThirdPartyAdPlacementId();
            AdLogger.debug("Max-Banner->发起请求,codeId: " + codeId);
            BXAdConfig adConfig = new BXAdConfig()
                    .setCodeId(codeId);
            // The listener receives this adapter so it can store the loaded banner in bannerAd and
            // hand its view to MAX.
            BlueXSdk.getInstance().loadBannerAd(activity, adConfig, new MaxBannerLoadListener(this, listener));
        } catch (Throwable e) {
            AdLogger.debug("Max-Banner->广告请求异常 : " + e);
            if (listener != null) {
                listener.onAdViewAdLoadFailed(new MaxAdapterError(-3, "广告请求异常 : " + e));
            }
        }
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        try {
            // Interstitial loads use code -3 for missing input and -4 for exceptions.
            if (!ActivityChecker.isValid(activity) || parameters == null) {
                AdLogger.error("Max-插屏->发起请求失败,参数为空");
                if (listener != null) {
                    listener.onInterstitialAdLoadFailed(new MaxAdapterError(-3, "发起请求失败,参数为空"));
                }
                return;
            }
            String codeId = parameters.getThirdPartyAdPlacementId();
            AdLogger.debug("Max-插屏广告->codeId: " + codeId);
            BXAdConfig adConfig = new BXAdConfig()
                    .setCodeId(codeId);

            // MaxInterstitialLoadListener stores the ad in interstitialAd only after it has rendered.
            BlueXSdk.getInstance().loadInteractionAd(activity, adConfig, new MaxInterstitialLoadListener(this, listener));
        } catch (Throwable e) {
            AdLogger.debug("Max-插屏->广告请求异常 : " + e);
            if (listener != null) {
                listener.onInterstitialAdLoadFailed(new MaxAdapterError(-4, "广告请求异常 : " + e));
            }
        }
    }


    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        try {
            // Rewarded loads use code -2 for missing input and -3 for exceptions.
            if (!ActivityChecker.isValid(activity) || parameters == null) {
                AdLogger.error("Max-激励视频->发起请求失败,参数为空");
                if (listener != null) {
                    listener.onRewardedAdLoadFailed(new MaxAdapterError(-2, "发起请求失败,参数为空"));
                }
                return;
            }
            String codeId = parameters.getThirdPartyAdPlacementId();
            AdLogger.debug("Max-激励视频->codeId: " + codeId);
            BXAdConfig adConfig = new BXAdConfig()
                    .setCodeId(codeId);

            // MaxRewardedLoadListener stores the ad in rewardedAd only after it has rendered.
            BlueXSdk.getInstance().loadRewardVideoAd(activity, adConfig, new MaxRewardedLoadListener(this, listener));
        } catch (Throwable e) {
            AdLogger.debug("Max-激励视频->广告请求异常 : " + e);
            if (listener != null) {
                listener.onRewardedAdLoadFailed(new MaxAdapterError(-3, "广告请求异常 : " + e));
            }
        }
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        try {
            // Showing needs a valid activity and an interstitial that a prior load stored and that
            // reports ready; otherwise MAX gets display failure code -5.
            if (!ActivityChecker.isValid(activity) || interstitialAd == null || !interstitialAd.isReady()) {
                if (listener != null) {
                    listener.onInterstitialAdDisplayFailed(new MaxAdapterError(-5, "Activity为空或广告对象为空,播放失败"));
                }
                return;
            }
            interstitialAd.showInteractionAd(activity);
        } catch (Throwable e) {
            ErrorReporter.report("Max->插屏显示异常: ", e);
        }
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        try {
            // Only checks that a rewarded ad has been stored, failing the display with code -3
            // otherwise.
            if (rewardedAd == null) {
                if (listener != null) {
                    listener.onRewardedAdDisplayFailed(new MaxAdapterError(-3, "ad is null , show failed "));
                }
                return;
            }
            // The ad is told its bid won at its own bid price just before showing; banner and
            // interstitial do this in their listeners at load time.
            rewardedAd.biddingSuccess(rewardedAd.getBidPrice());
            rewardedAd.showRewardVideoAd(activity);
        } catch (Throwable e) {
            ErrorReporter.report("Max->激励视频显示异常: ", e);
        }
    }

    @Override
    public void onDestroy() {
        // Each ad is destroyed and then set to null, so a repeated onDestroy or a later show finds
        // no ad.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

}
