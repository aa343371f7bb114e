/*
 * Robolectric tests that drive MaxNetworkAdapter as AppLovin MAX would, with MaxHost proxies as
 * the parameters and listeners. Each test makes a fresh activity and adapter and initializes it,
 * so the completion event always comes first in the shared list. expect then compares the events
 * after it. The tests cover banner dislike events, interstitial and rewarded show, the server-side
 * win report, destroy, and the error codes for bad calls.
 */
package com.alsatro.sdk.ads.adapter.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alsatro.sdk.TestHost;
import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import bluex.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MaxNetworkAdapterTest {
    // The SDK reads the ad server's address once, at its first init: one server for all tests.
    static AdServer server;
    /**
     * One MaxHost backs all three listeners, so events of every format land in one list in call
     * order.
     */
    final MaxHost max = new MaxHost("MAX");
    Activity activity;
    MaxNetworkAdapter adapter;
    MaxAdViewAdapterListener banner = max.as(MaxAdViewAdapterListener.class);
    MaxInterstitialAdapterListener interstitial = max.as(MaxInterstitialAdapterListener.class);
    MaxRewardedAdapterListener rewarded = max.as(MaxRewardedAdapterListener.class);

    @Before
    public void initialize() throws Exception {
        if (server == null) {
            server = TestHost.startAdServer();
        }
        activity = TestHost.activity();
        adapter = new MaxNetworkAdapter(AppLovinSdk.getInstance(activity));
        // A null placement id is passed; the completion event this triggers is event 0, which
        // expect skips.
        adapter.initialize(MaxHost.params(MaxAdapterInitializationParameters.class, null), activity, max.as(MaxAdapter.OnCompletionListener.class));
    }

    static MaxAdapterResponseParameters params(String codeId) {
        return MaxHost.params(MaxAdapterResponseParameters.class, codeId);
    }

    /**
     * Waits for the init event plus the given count, then compares everything after event 0, so
     * any extra events fail the assert.
     */
    void expect(String... events) throws Exception {
        TestHost.await(() -> max.events.size() >= events.length + 1);
        assertEquals(List.of(events), max.events.subList(1, max.events.size()));
    }

    /**
     * The looper is not idled here; expect's await runs the posted callbacks.
     */
    static void clickAndClose(View ad) {
        ((ViewGroup) ad).getChildAt(0).performClick();
        ((ViewGroup) ad.getParent()).getChildAt(1).performClick();
    }

    @Test
    public void initializeAndVersions() {
        assertEquals("onCompletion INITIALIZED_SUCCESS", max.events.get(0));
        assertTrue(BlueXSdk.getInstance().isInitSuccess());
        assertEquals("1.0.0", adapter.getSdkVersion());
        // The adapter reports AppLovinSdk.VERSION as its own version, while the SDK version is
        // "1.0.0".
        assertEquals(AppLovinSdk.VERSION, adapter.getAdapterVersion());
    }

    @Test
    public void bannerAndDislikeWindow() throws Exception {
        adapter.loadAdViewAd(params("banner_home"), MaxAdFormat.BANNER, activity, banner);
        TestHost.await(() -> max.view != null);
        // The view given to onAdViewAdLoaded is the banner ad's template view itself.
        assertSame(adapter.bannerAd.getTemplateView(), max.view);
        View close = max.view.getChildAt(1);
        // Each opening of the dislike window gives Expanded; cancelling gives Collapsed, and
        // choosing a reason gives Collapsed then Hidden.
        close.performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();
        close.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        expect("onAdViewAdLoaded \"BlueX banner: summer sale\"", "onAdViewAdExpanded", "onAdViewAdCollapsed",
                "onAdViewAdExpanded", "onAdViewAdCollapsed", "onAdViewAdHidden");
    }

    @Test
    public void interstitialLoadAndShow() throws Exception {
        adapter.loadInterstitialAd(params("interaction_level"), activity, interstitial);
        TestHost.await(() -> adapter.interstitialAd != null);
        adapter.showInterstitialAd(params("interaction_level"), activity, interstitial);
        clickAndClose(adapter.interstitialAd.getTemplateView());
        expect("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdClicked", "onInterstitialAdHidden");
        // The win report is sent asynchronously, so the test waits for a win with codeId
        // "interaction_level" and price 2.5.
        BooleanSupplier won = () -> server.wins().stream().anyMatch(w -> w.optString("codeId").equals("interaction_level") && w.optDouble("price") == 2.5);
        TestHost.await(won);
        assertTrue(won.getAsBoolean());
    }

    @Test
    public void rewardedLoadAndShow() throws Exception {
        adapter.loadRewardedAd(params("reward_coins"), activity, rewarded);
        TestHost.await(() -> adapter.rewardedAd != null);
        adapter.showRewardedAd(params("reward_coins"), activity, rewarded);
        // Thirty seconds pass before the click, so the reward is recorded before the click, unlike
        // the AdMob test's order.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        clickAndClose(adapter.rewardedAd.getTemplateView());
        expect("onRewardedAdLoaded", "onRewardedAdDisplayed", "onUserRewarded 50 coins", "onRewardedAdClicked", "onRewardedAdHidden");
    }

    @Test
    public void destroyReleasesAdsAndFailsLaterShows() throws Exception {
        adapter.loadAdViewAd(params("banner_home"), MaxAdFormat.BANNER, activity, banner);
        adapter.loadInterstitialAd(params("interaction_level"), activity, interstitial);
        adapter.loadRewardedAd(params("reward_coins"), activity, rewarded);
        TestHost.await(() -> adapter.bannerAd != null && adapter.interstitialAd != null && adapter.rewardedAd != null);
        List<BXTemplateAd> ads = List.of(adapter.bannerAd, adapter.interstitialAd, adapter.rewardedAd);
        // After onDestroy all three ads are not ready; the events after init are then cleared so
        // only the show failures are compared: -5 for the interstitial, -3 for the rewarded ad.
        adapter.onDestroy();
        ads.forEach(ad -> assertFalse(ad.isReady()));
        max.events.subList(1, max.events.size()).clear();
        adapter.showInterstitialAd(params("interaction_level"), activity, interstitial);
        adapter.showRewardedAd(params("reward_coins"), activity, rewarded);
        expect("onInterstitialAdDisplayFailed -5", "onRewardedAdDisplayFailed -3");
    }

    @Test
    public void failures() throws Exception {
        MaxHost init = new MaxHost("MAX init");
        // Initializing with a finished activity is expected to report INITIALIZED_FAILURE with a
        // message; a fresh activity is made for the rest of the test.
        activity.finish();
        adapter.initialize(MaxHost.params(MaxAdapterInitializationParameters.class, null), activity, init.as(MaxAdapter.OnCompletionListener.class));
        activity = TestHost.activity();
        // Null parameters fail with -2 for the banner, -3 for the interstitial and -2 for the
        // rewarded ad; the shows that follow have no loaded ad and fail with -5 and -3.
        adapter.loadAdViewAd(null, MaxAdFormat.BANNER, activity, banner);
        adapter.loadInterstitialAd(null, activity, interstitial);
        adapter.loadRewardedAd(null, activity, rewarded);
        adapter.showInterstitialAd(params("interaction_level"), activity, interstitial);
        adapter.showRewardedAd(params("reward_coins"), activity, rewarded);
        expect("onAdViewAdLoadFailed -2", "onInterstitialAdLoadFailed -3", "onRewardedAdLoadFailed -2",
                "onInterstitialAdDisplayFailed -5", "onRewardedAdDisplayFailed -3");
        // The failure message is the string the adapter passes to onCompletion.
        assertEquals("[onCompletion INITIALIZED_FAILURE 适配器初始化失败]", init.events.toString());
    }
}
