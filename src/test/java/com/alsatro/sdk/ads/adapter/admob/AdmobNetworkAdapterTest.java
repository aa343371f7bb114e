/*
 * Robolectric tests that call AdmobNetworkAdapter as AdMob mediation would: initialize with a
 * server-parameter bundle, then load banner, interstitial and rewarded ads with a code id in
 * "parameter". Host objects record each callback. The tests check the event order, the dislike and
 * reward timing, the error codes for bad input, and that showing fails for ads loaded with an
 * application context.
 */
package com.alsatro.sdk.ads.adapter.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatro.sdk.TestHost;
import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.setup.SdkConfigurator;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.*;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdmobNetworkAdapterTest {

    /** AdMob's side: every callback it gives the adapter, recording each event. */
    @SuppressWarnings("rawtypes")
    static class Host implements InitializationCompleteCallback, MediationAdLoadCallback,
            MediationBannerAdCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback {
        final List<String> events = new CopyOnWriteArrayList<>();
        Object ad;
        /**
         * AdMob's load callback returns the callback for the ad's later events; returning this
         * puts load and show events in one list.
         */
        public Object onSuccess(Object ad) { this.ad = ad; events.add("success"); return this; }
        public void onFailure(AdError e) { events.add("failed " + e.getCode()); }
        public void onInitializationSucceeded() { events.add("init"); }
        public void onInitializationFailed(String e) { events.add("init failed"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClosed() { events.add("closed"); }
        public void reportAdImpression() { events.add("impression"); }
        public void reportAdClicked() { events.add("clicked"); }
        public void onAdFailedToShow(AdError e) { events.add("show failed " + e.getCode()); }
        public void onUserEarnedReward(RewardItem r) { events.add("reward " + r.getAmount() + " " + r.getType()); }
    }

    /**
     * Static, so the server is started only once for all tests of this class, even though each
     * test makes a new adapter.
     */
    private static boolean serverStarted;
    private final AdmobNetworkAdapter adapter = new AdmobNetworkAdapter();
    /**
     * init receives only the initialize outcome; host receives load results and ad events.
     */
    private final Host init = new Host(), host = new Host();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        if (!serverStarted) {
            TestHost.startAdServer();
            serverStarted = true;
        }
        activity = TestHost.activity();
        Bundle params = new Bundle();
        // Debug on and adult off reach SdkConfigurator, as initializeAndVersions checks.
        params.putBoolean("bx_is_debug", true);
        params.putBoolean("bx_user_is_adult", false);
        adapter.initialize(activity, init, List.of(new MediationConfiguration(params)));
    }

    /**
     * The code id travels under "parameter"; null leaves the key out, which loadFailures expects
     * to fail with -2 for banners and -3 for interstitial and rewarded ads.
     */
    static Bundle code(String codeId) {
        Bundle b = new Bundle();
        if (codeId != null) b.putString("parameter", codeId);
        return b;
    }

    /** The ad's view in the latest shown dialog. */
    static ViewGroup shownAd() {
        // The ad view is the first child of the first child of the dialog's content frame.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /**
     * between runs after the click and before the close, which lets the rewarded test advance time
     * in that gap.
     */
    static void clickAndClose(ViewGroup ad, Runnable between) {
        ad.getChildAt(0).performClick();
        between.run();
        ((ViewGroup) ad.getParent()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until h has recorded at least n events.
     */
    void await(Host h, int n) throws Exception {
        TestHost.await(() -> h.events.size() >= n);
    }

    @Test
    public void initializeAndVersions() {
        assertEquals(List.of("init"), init.events);
        assertTrue(BlueXSdk.getInstance().isInitSuccess());
        assertTrue(SdkConfigurator.getConfig().isDebug());
        assertTrue(!SdkConfigurator.getConfig().isAdult());
        // The adapter version and the SDK version are both expected to read "1.0.0" as
        // major.minor.micro.
        for (VersionInfo v : List.of(adapter.getVersionInfo(), adapter.getSDKVersionInfo())) {
            assertEquals("1.0.0", v.getMajorVersion() + "." + v.getMinorVersion() + "." + v.getMicroVersion());
        }
    }

    @Test
    public void bannerAndDislike() throws Exception {
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, code("banner_home")), host);
        await(host, 1);
        ViewGroup view = (ViewGroup) ((MediationBannerAd) host.ad).getView();
        assertEquals("BlueX banner: summer sale", ((TextView) view.getChildAt(0)).getText());
        view.getChildAt(1).performClick();
        // Choosing reason 0 is expected to report opened, impression and closed after success, and
        // to hide the banner.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(List.of("success", "opened", "impression", "closed"), host.events);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void interstitialShow() throws Exception {
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, code("interaction_level")), host);
        await(host, 1);
        ((MediationInterstitialAd) host.ad).showAd(activity);
        clickAndClose(shownAd(), () -> { });
        assertEquals(List.of("success", "opened", "clicked", "closed"), host.events);
    }

    @Test
    public void rewardedShow() throws Exception {
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, code("reward_coins")), host);
        await(host, 1);
        ((MediationRewardedAd) host.ad).showAd(activity);
        clickAndClose(shownAd(), () -> {
            // 29 999 ms is one millisecond short of the reward; the next millisecond makes 30 000
            // ms, so the reward lands after the click and before the close.
            ShadowLooper.idleMainLooper(29_999, TimeUnit.MILLISECONDS);
            assertEquals(List.of("success", "opened", "clicked"), host.events);
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        });
        assertEquals(List.of("success", "opened", "clicked", "reward 50 coins", "closed"), host.events);
    }

    /** No "parameter", an unknown code id, an ad that cannot render: each reaches AdMob's onFailure. */
    @Test
    public void loadFailures() throws Exception {
        Host b = new Host(), i = new Host(), r = new Host(), unknownB = new Host(), unknownR = new Host(), blank = new Host();
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, code(null)), b);
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, code(null)), i);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, code(null)), r);
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, code("no_such_code")), unknownB);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, code("no_such_code")), unknownR);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, code("no_creative")), blank);
        // Only the asynchronous failures are awaited; the three hosts without a parameter are read
        // directly, so their failures must already be reported during the load call.
        await(unknownB, 1); await(unknownR, 1); await(blank, 1);
        // Expected in host order: banner, interstitial and rewarded without a parameter, then two
        // unknown codes (40004), then an ad that cannot render (40005).
        assertEquals(List.of("failed -2", "failed -3", "failed -3", "failed 40004", "failed 40004", "failed 40005"),
                List.of(b.events.get(0), i.events.get(0), r.events.get(0), unknownB.events.get(0), unknownR.events.get(0), blank.events.get(0)));
    }

    /** showAd needs the Activity the ad was loaded with; an application context gives -4. */
    @Test
    public void showWithoutActivity() throws Exception {
        Host i = new Host();
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity.getApplication(), code("interaction_level")), i);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity.getApplication(), code("reward_coins")), host);
        await(i, 1); await(host, 1);
        ((MediationInterstitialAd) i.ad).showAd(activity);
        ((MediationRewardedAd) host.ad).showAd(activity);
        // Loading with an application context still succeeds; only the show fails.
        assertEquals(List.of("success", "show failed -4"), i.events);
        assertEquals(List.of("success", "show failed -4"), host.events);
    }
}
