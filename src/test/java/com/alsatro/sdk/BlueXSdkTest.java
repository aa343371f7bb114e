package com.alsatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXBannerAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.common.config.BXConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bluex.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BlueXSdkTest {

    @Test
    public void initAndBanner() throws Exception {
        AdServer server = TestHost.startAdServer();
        Activity activity = TestHost.activity();
        BlueXSdk.getInstance().init(activity, new BXConfig());
        assertTrue(BlueXSdk.getInstance().isInitSuccess());
        assertEquals("1.0.0", BlueXSdk.config().getSdkVersion());
        List<BXTemplateAd> ads = new ArrayList<>();
        BlueXSdk.getInstance().loadBannerAd(activity, new BXAdConfig().setCodeId("banner_home"), new BXBannerAdListener() {
            @Override
            public void onSuccess(BXTemplateAd templateAd) {
                ads.add(templateAd);
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(code + msg);
            }
        });
        TestHost.await(() -> !ads.isEmpty());
        assertNotNull(ads.get(0).getTemplateView());
        assertEquals(1.25, ads.get(0).getBidPrice(), 0);
    }
}
