/*
 * Robolectric tests run TaurusxInitManager as the adapters call it. A TaurusxAdaptersTest.Host
 * serves as the init callback. The tests check the callbacks from initSDK and how suportGDPR maps
 * a consent map onto the TaurusXAds privacy flags, which flags() reads back. They also cover a
 * second initSDK that arrives while the first is still pending.
 */
package com.tradplus.ads.taurusx;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.taurusx.tax.api.TaurusXAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * TaurusxInitManager driven by the adapters' calls, as TradPlus runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class TaurusxInitManagerTest {
    final TaurusxAdaptersTest.Host first = new TaurusxAdaptersTest.Host();
    /**
     * A second recorder tells the re-entrant caller's callbacks apart from the first.
     */
    final TaurusxAdaptersTest.Host second = new TaurusxAdaptersTest.Host();
    final TaurusxInitManager manager = TaurusxInitManager.getInstance();
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Flags in the order GDPR, CCPA, COPPA, LGPD.
     */
    static List<Integer> flags() {
        return Arrays.asList(TaurusXAds.getGDPRDataCollection(), TaurusXAds.getCCPADoNotSell(),
                TaurusXAds.getCOPPAIsAgeRestrictedUser(), TaurusXAds.getLGPDConsent());
    }

    @Test
    public void initSDK() {
        // GDPR and CCPA map inverted (true gives 0), while COPPA and LGPD map directly (true and 1
        // give 1), so the result is [0, 0, 1, 1].
        manager.initSDK(app, Map.of("GDPR", true, "CCPA", true, "COPPA", true, "LGPD", 1), Map.of("appId", "app"), first);
        // A repeated init with a null consent map still calls back "init" and leaves the flags as
        // they were.
        manager.initSDK(app, null, Map.of("appId", "app"), first);
        assertEquals("[init, init]", first.events.toString());
        assertEquals(Arrays.asList(0, 0, 1, 1), flags());
    }

    @Test
    public void privacyFlags() {
        manager.suportGDPR(app, Map.of("GDPR", false, "CCPA", false, "COPPA", false, "LGPD", 0));
        // All false and LGPD 0 flip this to [1, 1, 0, 0].
        assertEquals(Arrays.asList(1, 1, 0, 0), flags());
        // Without a GDPR consent the GDPR flag is left as it was.
        manager.suportGDPR(app, Map.of("CCPA", true));
        // Only CCPA changes, to 0; the other three keep their earlier values.
        assertEquals(Arrays.asList(1, 0, 0, 0), flags());
    }

    @Test
    public void secondInitWhileFirstPending() {
        // The SDK init asks for the application context: a second initSDK arrives at that moment.
        Context context = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // The nested call must not report yet: the first init has not finished.
                manager.initSDK(app, null, Map.of("appId", "pending"), second);
                assertEquals("[]", second.events.toString());
                return app;
            }
        };
        manager.initSDK(context, null, Map.of("appId", "pending"), first);
        assertEquals("[init]", first.events.toString());
        // Once the first init completes, the waiting second caller gets its "init" as well.
        assertEquals("[init]", second.events.toString());
    }
}
