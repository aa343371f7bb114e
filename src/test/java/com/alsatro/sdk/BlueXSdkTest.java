/*
 * Robolectric tests that drive BlueXSdk against the local ad server. Before each test the server
 * is started and the SDK is initialised with a permission config that allows and supplies a GAID.
 * Each test loads an ad through load, which blocks until the Recorder holds an ad or a failure. It
 * then plays clicks, dislikes or looper time on the ad's template view and compares the Recorder's
 * event list in order. The server is stopped after each test.
 */
package com.alsatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.common.config.BXConfig;
import com.alsatro.sdk.common.config.PermissionConfig;
import com.alsatro.sdk.common.core.PlatformSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import bluex.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BlueXSdkTest {

    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startAdServer();
        activity = TestHost.activity();
        BXConfig config = new BXConfig();
        // GAID access is granted and the value is fixed, so initStartsTheSdk can expect "gaid-1"
        // in the device info.
        config.setPermission(new PermissionConfig() {
            @Override
            public boolean isCanGetGAID() {
                return true;
            }

            @Override
            public String getGAID() {
                return "gaid-1";
            }
        });
        BlueXSdk.getInstance().init(activity, config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Any format other than the four named cases, "splash" included, goes to loadSplashAd; the
     * Recorder's name is only used to prefix printed lines.
     */
    private Recorder load(String format, String codeId) throws InterruptedException {
        Recorder r = new Recorder(format + " " + codeId);
        BXAdConfig config = new BXAdConfig().setCodeId(codeId);
        switch (format) {
            case "banner": BlueXSdk.getInstance().loadBannerAd(activity, config, r); break;
            case "interaction": BlueXSdk.getInstance().loadInteractionAd(activity, config, r); break;
            case "reward": BlueXSdk.getInstance().loadRewardVideoAd(activity, config, r); break;
            case "native": BlueXSdk.getInstance().loadFeedNativeAd(activity, config, r); break;
            default: BlueXSdk.getInstance().loadSplashAd(activity, config, r);
        }
        // The "failed" substring also matches "render failed", so a load that succeeds but fails
        // to render ends the wait too; if nothing arrives within TestHost's limit, r comes back
        // with ad null and the test's asserts fail.
        TestHost.await(() -> r.ad != null || r.events.stream().anyMatch(e -> e.contains("failed")));
        return r;
    }

    /**
     * Child 0 of the ad view is clicked as the ad and child 1 of its parent as the close control;
     * idling the looper lets posted callbacks record before the test asserts.
     */
    private static void clickAndClose(View adView) {
        ((ViewGroup) adView).getChildAt(0).performClick();
        ((ViewGroup) adView.getParent()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initStartsTheSdk() throws Exception {
        assertTrue(BlueXSdk.getInstance().isInitSuccess());
        assertEquals("1.0.0", BlueXSdk.config().getSdkVersion());
        assertEquals("gaid-1", PlatformSdk.device().getInfo().getString("gaid"));
    }

    @Test
    public void bannerViewOpensTheDislikeWindow() throws Exception {
        Recorder r = load("banner", "banner_home");
        r.ad.setTemplateAdListener(r);
        ViewGroup view = (ViewGroup) r.ad.getTemplateView();
        // Child 1 of the banner view opens the dislike window; the first window is cancelled and
        // the second one is answered, so both paths are recorded.
        view.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();
        view.getChildAt(1).performClick();
        AlertDialog window = ShadowAlertDialog.getLatestAlertDialog();
        // Position 1 picks the second reason in the list, and its text is what the Recorder stores
        // after "disliked "; choosing a reason also hides the banner.
        window.getListView().performItemClick(null, 1, 1);
        assertEquals(List.of("loaded", "dislike window", "dislike cancelled", "dislike window", "disliked 重复出现"), r.events);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void interactionAdRendersAndShows() throws Exception {
        Recorder r = load("interaction", "interaction_level");
        r.ad.setInteractionAdListener(r);
        r.ad.showInteractionAd(activity);
        clickAndClose(r.ad.getTemplateView());
        assertEquals(List.of("loaded", "rendered", "shown", "clicked", "closed"), r.events);
    }

    @Test
    public void rewardIsEarnedAfterTheAdsDuration() throws Exception {
        Recorder r = load("reward", "reward_coins");
        r.ad.setRewardAdListener(r);
        r.ad.showRewardVideoAd(activity);
        // At 29 seconds of main-looper time the reward has not arrived; one more second (30 in
        // all) delivers "reward 50 coins" before the click and close.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertFalse(r.has("reward 50 coins"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clickAndClose(r.ad.getTemplateView());
        assertEquals(List.of("loaded", "rendered", "shown", "reward 50 coins", "clicked", "closed"), r.events);
    }

    @Test
    public void feedNativeAndSplashGiveTemplateAdsOrFailures() throws Exception {
        assertTrue(load("native", "native_feed").ad.getTemplateView() != null);
        assertTrue(load("splash", "splash_open").ad.getTemplateView() != null);
        // A code id the server does not know fails with 40004 for both native and splash.
        assertEquals(List.of("failed 40004"), load("native", "unknown").events);
        assertEquals(List.of("failed 40004"), load("splash", "unknown").events);
        // With the server stopped, the next load fails with 40002 instead.
        server.stop();
        assertEquals(List.of("failed 40002"), load("banner", "banner_home").events);
    }

    @Test
    public void adWithoutCreativeFailsToRenderAndIsNotReady() throws Exception {
        // "no_creative" loads but cannot render (40005), and a reward ad in that state also
        // reports not ready.
        assertEquals(List.of("loaded", "render failed 40005"), load("interaction", "no_creative").events);
        Recorder r = load("reward", "no_creative");
        assertEquals(List.of("loaded", "render failed 40005"), r.events);
        assertFalse(r.ad.isReady());
    }

    @Test
    public void biddingSuccessReachesTheServerAndDestroyReleasesTheAd() throws Exception {
        Recorder r = load("interaction", "interaction_level");
        // The ad's own bid price is reported back; the win reaches the server asynchronously, so
        // the test waits for it, then expects codeId "interaction_level" and price 2.5.
        r.ad.biddingSuccess(r.ad.getBidPrice());
        TestHost.await(() -> !server.wins().isEmpty());
        assertEquals("interaction_level", server.wins().get(0).getString("codeId"));
        assertEquals(2.5, server.wins().get(0).getDouble("price"), 0);
        assertTrue(r.ad.isReady());
        // After destroy the ad is no longer ready and gives no template view.
        r.ad.destroy();
        assertFalse(r.ad.isReady());
        assertNull(r.ad.getTemplateView());
    }
}
