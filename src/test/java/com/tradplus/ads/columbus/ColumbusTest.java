/*
 * Robolectric tests drive the Columbus interstitial and native adapters through TradPlus's load,
 * show and token listener interfaces. A single Host records each callback as one string, in
 * arrival order, so a test can compare the whole sequence at once. Each test loads with an extras
 * map of appId and placementId and waits with TestHost.await for readiness or an event count. It
 * then shows or places the ad and clicks its views to bring about the remaining events. setUp
 * hands GlobalTradPlus the test activity before any adapter is loaded.
 */
package com.tradplus.ads.columbus;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.alsatro.sdk.TestHost;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ColumbusTest {
    /**
     * A complete set of server extras; errors() drops one key at a time to get each init failure.
     */
    static final Map<String, String> EXTRAS = Map.of("appId", "app1", "placementId", "p1");
    Activity activity;

    /** TradPlus's listeners, recording each callback. */
    static class Host implements TPLoadAdapterListener, TPShowAdapterListener, TPBaseAdapter.OnS2STokenListener {
        /**
         * Tests wait on this list's size, so each callback must add exactly one entry.
         */
        final List<String> ev = new ArrayList<>();
        TPBaseAd ad;

        public void loadAdapterLoaded(TPBaseAd ad) { this.ad = ad; ev.add("loaded"); }
        /**
         * Code and message are both kept so errors() can match entries such as "failed 1001 appId
         * is empty".
         */
        public void loadAdapterLoadFailed(TPError e) { ev.add("failed " + e.getErrorCode() + " " + e.getErrorMessage()); }
        public void onAdShown() { ev.add("shown"); }
        public void onAdClicked() { ev.add("clicked"); }
        public void onAdClosed() { ev.add("closed"); }
        public void onAdVideoError(TPError e) { ev.add("error " + e.getErrorMessage()); }
        /**
         * The token is added as it arrives, so an empty token shows up as an empty string entry.
         */
        public void onTokenResult(String token, Map<String, Object> extras) { ev.add(token); }
    }

    /**
     * One Host serves as both load and show listener, so load and show events interleave in one
     * list.
     */
    static Host host(TPBaseAdapter adapter) {
        Host h = new Host();
        adapter.setLoadAdapterListener(h);
        adapter.setShowListener(h);
        return h;
    }

    @Before
    public void setUp() {
        activity = TestHost.activity();
        GlobalTradPlus.getInstance().setContext(activity);
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        ColumbusInterstitial ad = new ColumbusInterstitial();
        Host h = host(ad);
        ad.loadCustomAd(activity, null, EXTRAS);
        // showAd is called only once isReady holds, since errors() shows that showing without a
        // loaded ad reports an error instead.
        TestHost.await(ad::isReady);
        ad.showAd();
        // The two events are "loaded" and "shown".
        TestHost.await(() -> h.ev.size() == 2);
        // The dialog's first content child is the ad layout: its child 0 acts as the ad (click)
        // and child 1 closes it.
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        box.getChildAt(0).performClick();
        box.getChildAt(1).performClick();
        TestHost.await(() -> h.ev.size() == 4);
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), h.ev);
    }

    @Test
    public void nativeLoadsAndForwardsEvents() throws Exception {
        ColumbusNative ad = new ColumbusNative();
        Host h = host(ad);
        ad.loadCustomAd(activity, Map.of("need_down_load_img", "true"), EXTRAS);
        TestHost.await(() -> h.ad != null);
        assertTrue(h.ad instanceof ColumbusNativeAd);
        // A native ad reports shown and clicked through itself rather than the adapter, so the
        // host is registered on the ad too.
        h.ad.setShowListener(h);
        // Placing the render view in the activity is what brings "shown", hence the wait for two
        // events.
        activity.setContentView(h.ad.getRenderView());
        TestHost.await(() -> h.ev.size() == 2);
        h.ad.getRenderView().performClick();
        // No wait follows the click, so "clicked" must be delivered synchronously by performClick.
        assertEquals(List.of("loaded", "shown", "clicked"), h.ev);
    }

    @Test
    public void biddingToken() throws Exception {
        Host h = new Host();
        // A token for a placement; none (an empty one) without a placement id.
        new ColumbusInterstitial().getBiddingToken(activity, EXTRAS, null, h);
        new ColumbusNative().getBiddingToken(activity, Map.of("appId", "app1"), null, h);
        // The assertions take the interstitial's token as the first entry.
        TestHost.await(() -> h.ev.size() == 2);
        assertFalse(h.ev.get(0).isEmpty());
        assertEquals("", h.ev.get(1));
    }

    @Test
    public void errors() throws Exception {
        // An init failure and a load error reach TradPlus with the SDK's code and message.
        ColumbusInterstitial noApp = new ColumbusInterstitial();
        Host h = host(noApp);
        // Without appId, init fails with 1001.
        noApp.loadCustomAd(activity, null, Map.of("placementId", "p1"));
        ColumbusNative noPlacement = new ColumbusNative();
        noPlacement.setLoadAdapterListener(h);
        // With appId but no placementId, the load fails with 1002; this listener is shared, so
        // both failures land in h.
        noPlacement.loadCustomAd(activity, null, Map.of("appId", "app1"));
        TestHost.await(() -> h.ev.size() == 2);
        // A second load is not reported again; showAd after clean reports the missing ad.
        ColumbusInterstitial ad = new ColumbusInterstitial();
        ad.setLoadAdapterListener(h);
        ad.setShowListener(h);
        ad.loadCustomAd(activity, null, EXTRAS);
        TestHost.await(ad::isReady);
        // Loading an ad that is already ready adds no second "loaded"; the expected list holds
        // only one.
        ad.loadCustomAd(activity, null, EXTRAS);
        TestHost.await(ad::isReady);
        // clean drops the loaded ad, so the following showAd reports through onAdVideoError as
        // "error mInterstitialAd == null".
        ad.clean();
        ad.showAd();
        assertEquals(List.of("failed 1001 appId is empty", "failed 1002 placementId is empty", "loaded",
                "error mInterstitialAd == null"), h.ev);
    }
}
