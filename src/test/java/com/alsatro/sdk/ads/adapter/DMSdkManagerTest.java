/*
 * Checks that DMSdkManager turns a map of "bx_" keys into the SDK's config. A value of the wrong
 * type stops init until a later, valid call succeeds.
 */
package com.alsatro.sdk.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alsatro.sdk.Recorder;
import com.alsatro.sdk.TestHost;
import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.setup.SdkConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DMSdkManagerTest {

    @Test
    public void mapBecomesConfigAndAWrongTypeAbortsUntilALaterCall() throws Exception {
        TestHost.startAdServer();
        Activity activity = TestHost.activity();
        // "bx_gdpr_consent" is given as a String here, and the test expects this to leave the SDK
        // uninitialised, so a banner load fails at once with 40001.
        DMSdkManager.getInstance().initSdk(activity, Map.of("bx_user_is_adult", false, "bx_gdpr_consent", "no"));
        assertFalse(BlueXSdk.getInstance().isInitSuccess());
        Recorder r = new Recorder("banner");
        BlueXSdk.getInstance().loadBannerAd(activity, new BXAdConfig().setCodeId("banner_home"), r);
        assertEquals(List.of("failed 40001"), r.events);

        // The second map is all well typed, so init succeeds and the debug and CCPA values apply.
        DMSdkManager.getInstance().initSdk(activity, Map.of("bx_is_debug", true, "bx_is_can_get_gaid", false,
                "bx_set_gaid", "gaid-1", "bx_ccpa_consent", false));
        assertTrue(BlueXSdk.getInstance().isInitSuccess());
        assertTrue(SdkConfigurator.getConfig().isDebug());
        assertFalse(SdkConfigurator.getConfig().isCCPAConsent());
        // Set before the aborted cast: the manager's fields persist.
        assertFalse(SdkConfigurator.getConfig().isAdult());
        assertTrue(SdkConfigurator.getConfig().isGDPRConsent());
        // GAID access is denied, so the device info holds an empty gaid even though the permission
        // config still returns "gaid-1".
        assertEquals("", PlatformSdk.device().getInfo().getString("gaid"));
        assertEquals("gaid-1", SdkConfigurator.getConfig().getPermission().getGAID());
    }
}
