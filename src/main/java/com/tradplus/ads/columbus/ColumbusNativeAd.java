/*
 * Wraps a loaded Columbus NativeAd for TradPlus: TradPlus places its view, and ColumbusNative
 * forwards the ad's click and impression through adClicked and adShown to TradPlus's show listener.
 */
package com.tradplus.ads.columbus;

import android.content.Context;
import android.view.View;

import com.tradplus.ads.base.bean.TPBaseAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAd;

public class ColumbusNativeAd extends TPBaseAd {

    private final NativeAd mNativeAd;
    private View mRenderView;

    public ColumbusNativeAd(Context context, NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    @Override
    public View getRenderView() {
        // One view per ad, so that a second call does not count a second impression.
        if (mRenderView == null) {
            mRenderView = mNativeAd.getAdView();
        }
        return mRenderView;
    }
}
