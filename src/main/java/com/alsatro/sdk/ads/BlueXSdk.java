/*
 * Provides the single entry point that starts the SDK's subsystems from an application context and
 * sends each ad-format request to its own newly created loader. The one instance is created lazily
 * through a holder class. config() exposes the configuration manager separately from the instance.
 * isInitSuccess reports whether the most recent init call finished every step without throwing.
 */
package com.alsatro.sdk.ads;

import android.content.Context;

import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.BlueXAdInterface;
import com.alsatro.sdk.ads.interfaces.ad.BXBannerAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXInteractionAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXSplashAdListener;
import com.alsatro.sdk.ads.interfaces.nativead.BXNativeAdListener;
import com.alsatro.sdk.common.config.BXConfig;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.common.interfaces.ConfigInterface;
import com.alsatro.sdk.loader.BannerLoader;
import com.alsatro.sdk.loader.FeedNativeLoader;
import com.alsatro.sdk.loader.InteractionLoader;
import com.alsatro.sdk.loader.RewardVideoLoader;
import com.alsatro.sdk.util.AdLogger;
import com.alsatro.sdk.manager.ConfigManager;
import com.alsatro.sdk.manager.ContextHolder;
import com.alsatro.sdk.manager.task.TaskManager;
import com.alsatro.sdk.setup.SdkConfigurator;
import com.alsatro.sdk.splash.SplashLoader;
import com.alsatro.sdk.util.SdkStarter;

public class BlueXSdk implements BlueXAdInterface {

    private BlueXSdk() {

    }

    /**
     * Becomes true only after every init step has returned; any Throwable during init sets it back
     * to false, so a partly finished start-up reads as a failure.
     */
    private boolean initialized = false;

    /**
     * The holder idiom relies on JVM class initialisation, so the instance is built once, on the
     * first call, without explicit locking.
     */
    public static BlueXAdInterface getInstance() {
        return InstanceHolder.instance;
    }

    public static ConfigInterface config(){
        return ConfigManager.getInstance();
    }


    @Override
    public void init(Context context, BXConfig config) {
        try {
            // Every subsystem receives the application context, which lives as long as the
            // process, rather than the caller's context, which may be an Activity.
            Context applicationContext = context.getApplicationContext();
            // The new instance is not kept here; only the effect of its constructor matters.
            new ContextHolder(applicationContext);
            ConfigManager.getInstance().init(applicationContext);
            SdkStarter.start(applicationContext);
            SdkConfigurator.configure(applicationContext, config);
            PlatformSdk.device().init(applicationContext);
            TaskManager.getInstance().startTasks();
            initialized = true;
            AdLogger.info("多盟SDK初始化完成");
        } catch (Throwable ex) {
            initialized = false;
            AdLogger.error("多盟SDK初始化异常 : " + ex);
        }
    }

    @Override
    public void loadBannerAd(Context context, BXAdConfig config, BXBannerAdListener listener) {
        // Each request gets a fresh loader, so no loader state is shared between concurrent
        // requests.
        new BannerLoader().load(context, config, listener);
    }

    @Override
    public void loadRewardVideoAd(Context context, BXAdConfig config, BXRewardAdListener listener) {
        new RewardVideoLoader().load(context, config, listener);
    }

    @Override
    public void loadFeedNativeAd(Context context, BXAdConfig config,BXNativeAdListener listener) {
        new FeedNativeLoader().load(context,config, listener);
    }

    @Override
    public void loadInteractionAd(Context context, BXAdConfig config, BXInteractionAdListener listener) {
        new InteractionLoader().load(context, config, listener);
    }

    @Override
    public boolean isInitSuccess() {
        return initialized;
    }


    @Deprecated
    @Override
    public void loadSplashAd(Context context, BXAdConfig config, BXSplashAdListener listener) {
        // Unlike the other formats, the splash loader receives the context and config in its
        // constructor and only the listener in load.
        new SplashLoader(context, config).load(listener);
    }

    private static class InstanceHolder {
        private static final BlueXAdInterface instance = new BlueXSdk();
    }

}
