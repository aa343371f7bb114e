/*
 * Robolectric tests load, show, click and close the four TaurusX adapters (banner, interstitial,
 * native, splash) the way TradPlus calls them. Host.drive registers one Host on an adapter, and
 * loadAdapterLoaded also registers it on the loaded ad, so adapter events and ad events land in
 * one list. Each test compares that list's toString with an expected sequence once Host.await has
 * seen a minimum count. placeAndClick and showClickClose replay what a user does with a placed
 * view or a shown dialog. The error test covers missing ids, showing before a load, and a null
 * global context.
 */
package com.tradplus.ads.taurusx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alsatro.sdk.TestHost;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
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

/**
 * The TaurusX adapters driven as TradPlus drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class TaurusxAdaptersTest {

    /**
     * TradPlus's side: records each callback it hears; shows a loaded ad's events to itself.
     */
    static class Host implements TPLoadAdapterListener, TPShowAdapterListener, TPBaseAdapter.OnS2STokenListener, TPInitMediation.InitCallback {
        /**
         * Events are kept in arrival order; JUnit makes a new test instance, and so a new Host,
         * for each test, so each list starts empty.
         */
        final List<String> events = new ArrayList<>();
        TPBaseAd ad;

        <A extends TPBaseAdapter> A drive(A adapter) {
            // drive returns the adapter with its own type, so a test can chain loadCustomAd
            // directly.
            adapter.setLoadAdapterListener(this);
            adapter.setShowListener(this);
            return adapter;
        }

        String await(int count) throws InterruptedException {
            // Waiting for at least count entries means a late extra event cannot stall the wait;
            // the caller then checks the exact string.
            TestHost.await(() -> events.size() >= count);
            return events.toString();
        }

        public void loadAdapterLoaded(TPBaseAd loaded) {
            ad = loaded;
            // Banner and native ads report shown and clicked through the ad object, so the host
            // must listen on it as well; a null ad is still recorded as "loaded".
            if (loaded != null) loaded.setShowListener(this);
            events.add("loaded");
        }

        /**
         * The entry is "code message"; a null code prints as "null" and an empty code leaves a
         * leading space, as loadAndShowErrors expects.
         */
        public void loadAdapterLoadFailed(TPError e) { events.add(e.getErrorCode() + " " + e.getErrorMessage()); }
        public void onAdShown() { events.add("shown"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdVideoError(TPError e) { events.add(e.getErrorMessage()); }
        public void onTokenResult(String token, Map<String, Object> extras) { events.add("token " + token); }
        public void onSuccess() { events.add("init"); }
        public void onFailed(String code, String msg) { events.add("init failed " + msg); }
    }

    /**
     * Both ids a load needs; the error test drops one or the other.
     */
    static final Map<String, String> IDS = Map.of("appId", "app", "placementId", "unit");
    final Host host = new Host();
    Activity activity;

    @Before
    public void setUp() {
        activity = TestHost.activity();
        GlobalTradPlus.getInstance().setContext(activity);
    }

    /**
     * Fresh adapter instances on each call, so no load state carries from one loop to the next.
     */
    static TPBaseAdapter[] adapters() {
        return new TPBaseAdapter[]{new TaurusxBanner(), new TaurusxInterstitial(), new TaurusxNative(), new TaurusxSplash()};
    }

    /**
     * Places the ad's view as TradPlus would, then clicks its title.
     */
    String placeAndClick() throws InterruptedException {
        View view = host.ad.getRenderView();
        // Attaching the view brings "shown"; clicking child 0 brings "clicked", so three entries
        // follow "loaded".
        activity.setContentView(view);
        ((ViewGroup) view).getChildAt(0).performClick();
        return host.await(3);
    }

    /**
     * Shows the ad, then clicks it and closes its dialog as a person would.
     */
    String showClickClose(Runnable show) throws InterruptedException {
        show.run();
        // Two entries, "loaded" and "shown", before the dialog exists to click.
        host.await(2);
        ViewGroup layout = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) layout.getChildAt(0)).getChildAt(0).performClick();
        // Child 0 of the layout is a group whose first child takes the click; child 1 closes the
        // dialog, giving the fourth entry.
        layout.getChildAt(1).performClick();
        return host.await(4);
    }

    @Test
    public void banner() throws Exception {
        TaurusxBanner banner = host.drive(new TaurusxBanner());
        banner.loadCustomAd(activity, null, IDS);
        // Wait for "loaded" before host.ad is read.
        host.await(1);
        assertEquals("[loaded, shown, clicked]", placeAndClick());
        View first = host.ad.getRenderView();
        banner.clean();
        banner.loadCustomAd(activity, null, IDS);
        // After clean and a reload, "loaded" is the fourth entry (loaded, shown, clicked, loaded),
        // and the new render view must be a different object.
        host.await(4);
        assertNotSame(first, host.ad.getRenderView());
    }

    @Test
    public void interstitial() throws Exception {
        TaurusxInterstitial ad = host.drive(new TaurusxInterstitial());
        ad.loadCustomAd(activity, null, IDS);
        host.await(1);
        assertTrue(ad.isReady());
        assertEquals("[loaded, shown, clicked, closed]", showClickClose(ad::showAd));
    }

    @Test
    public void nativeAd() throws Exception {
        host.drive(new TaurusxNative()).loadCustomAd(activity, Map.of("need_down_load_img", "true"), IDS);
        host.await(1);
        assertTrue(host.ad instanceof TaurusxNativeAd);
        assertEquals("[loaded, shown, clicked]", placeAndClick());
    }

    @Test
    public void splash() throws Exception {
        TaurusxSplash ad = host.drive(new TaurusxSplash());
        ad.loadCustomAd(activity, null, IDS);
        host.await(1);
        assertEquals("[loaded, shown, clicked, closed]", showClickClose(ad::showAd));
    }

    @Test
    public void biddingToken() throws Exception {
        for (TPBaseAdapter adapter : adapters()) {
            adapter.getBiddingToken(activity, IDS, null, host);
        }
        // The same ids give every adapter the same token.
        assertEquals("[token YXBwOnVuaXQ=, token YXBwOnVuaXQ=, token YXBwOnVuaXQ=, token YXBwOnVuaXQ=]", host.await(4));
    }

    @Test
    public void loadAndShowErrors() throws Exception {
        for (TPBaseAdapter adapter : adapters()) {
            // Each adapter fails the load without a placementId with 1001 "no ad unit id".
            host.drive(adapter).loadCustomAd(activity, null, Map.of("appId", "app"));
        }
        assertEquals("[1001 no ad unit id, 1001 no ad unit id, 1001 no ad unit id, 1001 no ad unit id]", host.await(4));
        host.events.clear();
        TaurusxInterstitial interstitial = host.drive(new TaurusxInterstitial());
        // showAd before any load reports "showFailed: mTaurusXInterstitialAds == null" through
        // onAdVideoError.
        interstitial.showAd();
        interstitial.loadCustomAd(activity, null, Map.of("appId", "app"));
        host.await(2);
        // A show after a failed load reports "showFailed: NOT READY".
        interstitial.showAd();
        // The splash without an appId fails at init; its error code is empty, so the entry begins
        // with a space, and it is asserted without a wait, so it arrives synchronously.
        host.drive(new TaurusxSplash()).loadCustomAd(activity, null, Map.of("placementId", "unit"));
        assertEquals("[showFailed: mTaurusXInterstitialAds == null, 1001 no ad unit id, showFailed: NOT READY,  TaurusX init: empty app id]", host.events.toString());
        host.events.clear();
        // With no global context, every load fails at once with a null code and "Context == null";
        // the assertion below uses no wait.
        GlobalTradPlus.getInstance().setContext(null);
        for (TPBaseAdapter adapter : adapters()) {
            host.drive(adapter).loadCustomAd(activity, null, IDS);
        }
        assertEquals("[null Context == null, null Context == null, null Context == null, null Context == null]", host.events.toString());
    }
}
