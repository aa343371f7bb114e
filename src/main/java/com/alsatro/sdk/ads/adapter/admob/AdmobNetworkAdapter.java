/*
 * Serves as the AdMob mediation adapter entry point for this SDK. initialize passes the server
 * parameters of the first mediation configuration, converted to a map, to DMSdkManager. It then
 * reports success, because initSdk and the SDK's init both catch their own exceptions. Version
 * info for both methods is derived from the SDK version string. Each load call creates a fresh
 * per-format adapter, so every request keeps its own ad and callback.
 */
package com.alsatro.sdk.ads.adapter.admob;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alsatro.sdk.ads.adapter.DMSdkManager;
import com.alsatro.sdk.manager.ConfigManager;
import com.alsatro.sdk.util.ActivityChecker;
import com.alsatro.sdk.util.AdLogger;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import java.util.List;

public class AdmobNetworkAdapter extends Adapter {

    private final String logTag = "Admob->";

    @Override
    public VersionInfo getVersionInfo() {
        return buildSdkVersionInfo();
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return buildSdkVersionInfo();
    }

    @Override
    public void initialize(
            @NonNull Context context,
            @NonNull final InitializationCompleteCallback callback,
            @NonNull List<MediationConfiguration> mediationConfigurations) {
        try {
            AdLogger.info(logTag + "触发初始化接口");
            Bundle params = null;
            // Only the first configuration is read; parameters in any later configuration are
            // ignored.
            if (mediationConfigurations.size() > 0) {
                MediationConfiguration configuration = mediationConfigurations.get(0);
                if (configuration != null) {
                    params = configuration.getServerParameters();
                }
            }
            //传入null不影响初始化
            DMSdkManager.getInstance().initSdk(context, ActivityChecker.bundleToMap(params));
            // Reached even when SDK initialisation failed, because that failure is caught and
            // reported inside initSdk.
            callback.onInitializationSucceeded();
        } catch (Throwable ex) {
            AdLogger.error(logTag + "初始化异常 : " + ex);
            callback.onInitializationFailed("init exception : " + ex);
        }
    }

    @NonNull
    private static VersionInfo buildSdkVersionInfo() {
        String sdkVersion = ConfigManager.getInstance().getSdkVersion();
        String[] splits = sdkVersion.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int build = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, build);
        }

        return new VersionInfo(0, 0, 0);
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
                             @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // A new adapter per request keeps stored ads and callbacks from leaking between requests;
        // the same holds for the two methods below.
        new AdmobBanner().load(mediationBannerAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        new AdmobInteraction().load(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                               @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        new AdmobRewardVideo().load(mediationRewardedAdConfiguration, mediationAdLoadCallback);
    }
}
