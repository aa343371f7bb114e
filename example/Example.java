/*
 * Runs the SDK and its mediation adapters end to end in one Robolectric run, one section per host,
 * all sharing one Activity and running strictly in sequence. Each section starts an asynchronous
 * load, blocks in TestHost.await until its host object (Recorder, the local AdMob Host, MaxHost or
 * TradPlusHost) holds an ad or an event, and then shows the ad. It then clicks the rendered views.
 * Those views share one layout: child 0 is the title and child 1 is the close or dialog button,
 * which title and clickAndClose rely on.
 */
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatro.sdk.Recorder;
import com.alsatro.sdk.TestHost;
import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.adapter.admob.AdmobNetworkAdapter;
import com.alsatro.sdk.ads.adapter.max.MaxHost;
import com.alsatro.sdk.ads.adapter.max.MaxNetworkAdapter;
import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.common.config.BXConfig;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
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
import com.google.android.gms.ads.rewarded.RewardItem;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;
import com.tradplus.ads.columbus.ColumbusInterstitial;
import com.tradplus.ads.columbus.ColumbusNative;
import com.tradplus.ads.taurusx.TaurusxInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import bluex.adserver.AdServer;

/**
 * The example, not a test: it does each host's part under Robolectric. It starts the ad-server
 * stand-in, points the SDK at it, and drives BlueXSdk, the AdMob and MAX adapters and one TaurusX
 * and one Columbus adapter through a load and a show, printing each callback it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * The server is started before any SDK call and stopped only after all five sections have
     * returned, so the wins() count printed here covers every section.
     */
    @Test
    public void run() throws Exception {
        AdServer server = TestHost.startAdServer();
        Activity activity = TestHost.activity();
        bluex(activity);
        admob(activity);
        max(activity);
        taurusx(activity);
        columbus(activity);
        System.out.println("win notices at the ad server: " + server.wins());
        server.stop();
    }

    /**
     * The text of an ad's view: its first child is the title.
     */
    static String title(View view) {
        // A view that is not a ViewGroup, or whose first child is not a TextView, throws
        // ClassCastException here; only a null view is handled, printing "no view".
        return view == null ? "no view" : "view \"" + ((TextView) ((ViewGroup) view).getChildAt(0)).getText() + "\"";
    }

    /**
     * An app calling the BlueX SDK directly.
     */
    private static void bluex(Activity activity) throws Exception {
        // Debug mode is set on the config before init, and init runs before every load in this
        // section.
        BXConfig config = new BXConfig();
        config.debug(true);
        BlueXSdk.getInstance().init(activity, config);
        System.out.println("BlueX: init " + BlueXSdk.getInstance().isInitSuccess() + ", SDK " + BlueXSdk.config().getSdkVersion());

        // The same Recorder is passed as the load listener and later attached as the ad's own
        // event listener, so one object collects both kinds of callback.
        Recorder banner = new Recorder("BlueX banner");
        BlueXSdk.getInstance().loadBannerAd(activity, new BXAdConfig().setCodeId("banner_home"), banner);
        // Blocks until the Recorder holds an ad, because loadBannerAd returns before the ad
        // exists.
        TestHost.await(() -> banner.ad != null);
        banner.on(title(banner.ad.getTemplateView()) + ", price " + banner.ad.getBidPrice());
        // The listener is attached before the click below, so the dialog events that follow are
        // recorded.
        banner.ad.setTemplateAdListener(banner);
        // Confirms the win at the ad's own bid price, the same step the MAX and AdMob adapters
        // take once an ad has rendered.
        banner.ad.biddingSuccess(banner.ad.getBidPrice());
        ((ViewGroup) banner.ad.getTemplateView()).getChildAt(1).performClick();
        // Child 1 of the banner view opened an AlertDialog; position 0 of its list is clicked,
        // choosing its first entry.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);

        Recorder interaction = new Recorder("BlueX interaction");
        BlueXSdk.getInstance().loadInteractionAd(activity, new BXAdConfig().setCodeId("interaction_level"), interaction);
        TestHost.await(() -> interaction.ad != null);
        // Attached before showInteractionAd so the show event itself is not missed.
        interaction.ad.setInteractionAdListener(interaction);
        interaction.ad.showInteractionAd(activity);
        clickAndClose(interaction.ad.getTemplateView());

        Recorder reward = new Recorder("BlueX reward video");
        BlueXSdk.getInstance().loadRewardVideoAd(activity, new BXAdConfig().setCodeId("reward_coins"), reward);
        TestHost.await(() -> reward.ad != null);
        reward.ad.setRewardAdListener(reward);
        reward.ad.showRewardVideoAd(activity);
        // Runs every main-looper task due within 30 seconds of simulated time, so delayed work
        // posted by the show happens before the click and the close.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        clickAndClose(reward.ad.getTemplateView());

        // The feed, splash and unknown-code loads run at the same time and share one wait below.
        Recorder feed = new Recorder("BlueX feed native");
        BlueXSdk.getInstance().loadFeedNativeAd(activity, new BXAdConfig().setCodeId("native_feed"), feed);
        Recorder splash = new Recorder("BlueX splash");
        BlueXSdk.getInstance().loadSplashAd(activity, new BXAdConfig().setCodeId("splash_open"), splash);
        Recorder unknown = new Recorder("BlueX unknown code id");
        BlueXSdk.getInstance().loadBannerAd(activity, new BXAdConfig().setCodeId("no_such_code"), unknown);
        // The unknown code id is waited on through its events list rather than its ad, because it
        // need not yield an ad at all.
        TestHost.await(() -> feed.ad != null && splash.ad != null && !unknown.events.isEmpty());
        feed.on(title(feed.ad.getTemplateView()));
        splash.on(title(splash.ad.getTemplateView()));
        feed.ad.destroy();
        splash.ad.destroy();
    }

    /**
     * Clicks a shown ad's title, then its dialog's close button.
     */
    static void clickAndClose(View adView) {
        ((ViewGroup) adView).getChildAt(0).performClick();
        ((ViewGroup) adView.getParent()).getChildAt(1).performClick();
    }

    /**
     * AdMob loading its adapter.
     */
    private static void admob(Activity activity) throws Exception {
        // The raw MediationAdLoadCallback lets one class be the load callback for banner,
        // interstitial and rewarded alike; AdmobRewardVideo keeps the value onSuccess returns as
        // its event callback, so the same Host then receives open, click, reward and close.
        @SuppressWarnings("rawtypes")
        class Host implements InitializationCompleteCallback, MediationAdLoadCallback, MediationBannerAdCallback,
                MediationInterstitialAdCallback, MediationRewardedAdCallback {
            final String name;
            Object ad;

            Host(String name) {
                this.name = name;
            }

            void on(String event) {
                System.out.println("AdMob " + name + ": " + event);
            }

            public void onInitializationSucceeded() { on("onInitializationSucceeded"); }
            public void onInitializationFailed(String error) { on("onInitializationFailed " + error); }
            /**
             * Storing the ad is what the awaits below poll for; returning this makes the Host the
             * ad's event callback.
             */
            public Object onSuccess(Object ad) { this.ad = ad; on("onSuccess"); return this; }
            public void onFailure(AdError error) { on("onFailure " + error); }
            public void onAdOpened() { on("onAdOpened"); }
            public void onAdClosed() { on("onAdClosed"); }
            public void reportAdImpression() { on("reportAdImpression"); }
            public void reportAdClicked() { on("reportAdClicked"); }
            public void onAdFailedToShow(AdError error) { on("onAdFailedToShow " + error); }
            public void onUserEarnedReward(RewardItem reward) { on("onUserEarnedReward " + reward.getAmount() + " " + reward.getType()); }
        }
        AdmobNetworkAdapter adapter = new AdmobNetworkAdapter();
        // Initialization gets a single configuration with an empty bundle.
        adapter.initialize(activity, new Host("init"), List.of(new MediationConfiguration(new Bundle())));
        for (VersionInfo v : List.of(adapter.getVersionInfo(), adapter.getSDKVersionInfo())) {
            System.out.println("AdMob version info: " + v.getMajorVersion() + "." + v.getMinorVersion() + "." + v.getMicroVersion());
        }
        Bundle banner = new Bundle(), interstitial = new Bundle(), rewarded = new Bundle();
        // AdmobRewardVideo.load reads the code id from the "parameter" key; without that key it
        // fails with code -3 and makes no request.
        banner.putString("parameter", "banner_home");
        interstitial.putString("parameter", "interaction_level");
        rewarded.putString("parameter", "reward_coins");

        Host bannerHost = new Host("banner");
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, banner), bannerHost);
        TestHost.await(() -> bannerHost.ad != null);
        // A banner is not shown; its view is only read through MediationBannerAd.getView.
        bannerHost.on(title(((MediationBannerAd) bannerHost.ad).getView()));

        Host interstitialHost = new Host("interstitial");
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, interstitial), interstitialHost);
        TestHost.await(() -> interstitialHost.ad != null);
        ((MediationInterstitialAd) interstitialHost.ad).showAd(activity);
        // The interstitial opens as a Dialog; child 0 of its content holds the ad view, and
        // clickAndClose finds the close button as child 1 of that view's parent.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        clickAndClose(((ViewGroup) content.getChildAt(0)).getChildAt(0));
        // Runs callbacks posted to the main thread by the click and the close, so their events
        // print before the next load.
        ShadowLooper.idleMainLooper();

        Host rewardedHost = new Host("rewarded");
        // AdmobRewardVideo saves this configuration's context, the Activity, and showAd uses it; a
        // non-Activity context there would end in show failure -4.
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, rewarded), rewardedHost);
        TestHost.await(() -> rewardedHost.ad != null);
        ((MediationRewardedAd) rewardedHost.ad).showAd(activity);
        // Same 30-second advance as in the BlueX reward section, before the click and the close.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        clickAndClose(((ViewGroup) content.getChildAt(0)).getChildAt(0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * MAX loading its adapter.
     */
    private static void max(Activity activity) throws Exception {
        // MaxHost.params builds MAX parameter objects carrying a code id, or null at init. max.as
        // hands out the one host as whichever MAX listener type is asked for. The awaits read its
        // view and events fields.
        MaxHost max = new MaxHost("MAX");
        MaxNetworkAdapter adapter = new MaxNetworkAdapter(AppLovinSdk.getInstance(activity));
        adapter.initialize(MaxHost.params(MaxAdapterInitializationParameters.class, null), activity, max.as(MaxAdapter.OnCompletionListener.class));
        System.out.println("MAX: SDK " + adapter.getSdkVersion() + ", adapter " + adapter.getAdapterVersion());

        adapter.loadAdViewAd(MaxHost.params(MaxAdapterResponseParameters.class, "banner_home"), MaxAdFormat.BANNER, activity, max.as(MaxAdViewAdapterListener.class));
        // The view arrives through onAdViewAdLoaded, which MaxBannerLoadListener calls with the
        // ad's template view after storing the ad and confirming its bid.
        TestHost.await(() -> max.view != null);
        max.view.getChildAt(1).performClick();
        // MaxBannerDislikeListener is attached to this ad, so the dialog opening and this
        // selection reach MAX as expanded, collapsed and hidden.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);

        // The same parameter object is used for both the load and the show.
        MaxAdapterResponseParameters level = MaxHost.params(MaxAdapterResponseParameters.class, "interaction_level");
        MaxInterstitialAdapterListener interstitial = max.as(MaxInterstitialAdapterListener.class);
        adapter.loadInterstitialAd(level, activity, interstitial);
        // MaxInterstitialLoadListener sends onInterstitialAdLoaded only after it has stored
        // adapter.interstitialAd, so the field read two lines down is set by then.
        TestHost.await(() -> max.events.contains("onInterstitialAdLoaded"));
        adapter.showInterstitialAd(level, activity, interstitial);
        clickAndClose(adapter.interstitialAd.getTemplateView());

        MaxAdapterResponseParameters coins = MaxHost.params(MaxAdapterResponseParameters.class, "reward_coins");
        MaxRewardedAdapterListener rewarded = max.as(MaxRewardedAdapterListener.class);
        adapter.loadRewardedAd(coins, activity, rewarded);
        TestHost.await(() -> max.events.contains("onRewardedAdLoaded"));
        adapter.showRewardedAd(coins, activity, rewarded);
        // Advances 30 seconds of simulated main-looper time before the click and the close, as in
        // the other rewarded sections.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        clickAndClose(adapter.rewardedAd.getTemplateView());
        // Waits for the hidden event so the close is fully handled before the adapter is
        // destroyed.
        TestHost.await(() -> max.events.contains("onRewardedAdHidden"));
        adapter.onDestroy();
    }

    /**
     * The TradPlus SDK's side: the load and show listeners it gives an adapter, printing each
     * callback.
     */
    static class TradPlusHost implements TPLoadAdapterListener, TPShowAdapterListener {
        /**
         * Serves as both the load listener and the show listener, so one list holds the whole
         * sequence of callbacks.
         */
        final String name;
        /**
         * A CopyOnWriteArrayList lets await read the list while callbacks append to it from any
         * thread.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        TradPlusHost(String name) {
            this.name = name;
        }

        void on(String event) {
            events.add(event);
            System.out.println(name + ": " + event);
        }

        public void loadAdapterLoaded(TPBaseAd ad) {
            // A null ad prints plain "loaded"; otherwise the render view is cast to TextView,
            // which throws for any other view type.
            on(ad == null ? "loaded" : "loaded, view \"" + ((TextView) ad.getRenderView()).getText() + "\"");
        }

        public void loadAdapterLoadFailed(TPError error) {
            on("load failed " + error.getErrorCode() + " " + error.getErrorMessage());
        }

        public void onAdShown() {
            on("shown");
        }

        public void onAdClicked() {
            on("clicked");
        }

        public void onAdClosed() {
            on("closed");
        }

        public void onAdVideoError(TPError error) {
            on("show failed " + error.getErrorMessage());
        }
    }

    /**
     * The TradPlus SDK loading a TaurusX adapter.
     */
    private static void taurusx(Activity activity) throws Exception {
        // The TradPlus context is set before the adapter is created and loaded.
        GlobalTradPlus.getInstance().setContext(activity);
        TradPlusHost tradPlus = new TradPlusHost("TradPlus TaurusX interstitial");
        TaurusxInterstitial interstitial = new TaurusxInterstitial();
        interstitial.setLoadAdapterListener(tradPlus);
        interstitial.setShowListener(tradPlus);
        // Takes an empty local map; the server extras carry the app and placement ids.
        interstitial.loadCustomAd(activity, new HashMap<>(), Map.of("appId", "taurusx_app", "placementId", "taurusx_interstitial"));
        // Waits for the first event, load success or failure alike; showAd is called in either
        // case.
        TestHost.await(() -> !tradPlus.events.isEmpty());
        interstitial.showAd();
        TestHost.await(() -> tradPlus.events.contains("shown"));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Child 0 of the dialog content is a container; its child 0 is the ad view, whose parent
        // gives clickAndClose the close button.
        View adView = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        tradPlus.on(title(adView));
        clickAndClose(adView);
        TestHost.await(() -> tradPlus.events.contains("closed"));
    }

    /**
     * The TradPlus SDK loading a Columbus adapter.
     */
    private static void columbus(Activity activity) throws Exception {
        GlobalTradPlus.getInstance().setContext(activity);
        ColumbusInterstitial interstitial = new ColumbusInterstitial();
        TradPlusHost host = new TradPlusHost("TradPlus Columbus interstitial");
        interstitial.setLoadAdapterListener(host);
        interstitial.setShowListener(host);
        // Unlike the TaurusX call, the local map here is null.
        interstitial.loadCustomAd(activity, null, Map.of("appId", "columbus_app", "placementId", "columbus_interstitial"));
        TestHost.await(interstitial::isReady);
        interstitial.showAd();
        // Two events means load and show; the title and close clicks below raise the count to
        // four, which the next wait expects.
        TestHost.await(() -> host.events.size() == 2);
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        box.getChildAt(0).performClick();
        box.getChildAt(1).performClick();
        TestHost.await(() -> host.events.size() == 4);

        ColumbusNative nativeAd = new ColumbusNative();
        TradPlusHost nativeHost = new TradPlusHost("TradPlus Columbus native");
        nativeAd.setLoadAdapterListener(nativeHost);
        nativeAd.loadCustomAd(activity, null, Map.of("appId", "columbus_app", "placementId", "columbus_native"));
        // Only a load listener is set on the native ad, so at most one event, load success or
        // failure, ever arrives.
        TestHost.await(() -> nativeHost.events.size() == 1);
    }
}
