/*
 * Receives BlueX interstitial results for one MAX interstitial load. onLoadSuccess is ignored, and
 * only onRenderSuccess announces the ad to MAX. It does so on the main thread, after attaching
 * MaxInterstitialInteractionListener, storing the ad in interstitialAd and marking its bid as won.
 * Load and render failures both become MAX load failures.
 */
package com.alsatro.sdk.ads.adapter.max;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.alsatro.sdk.ads.interfaces.ad.BXInteractionAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.report.ErrorReporter;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.util.AdLogger;

class MaxInterstitialLoadListener implements BXInteractionAdListener {
    public final MaxNetworkAdapter adapter;

    public final MaxInterstitialAdapterListener listener;
    /**
     * Left empty because the ad is announced only after it renders.
     */
    @Override
    public void onLoadSuccess(BXTemplateAd ad) {

    }

    @Override
    public void onRenderSuccess(final BXTemplateAd ad) {
        try {
            // Missing listener, ad or handler drops the result without any MAX callback.
            if (listener == null || ad == null || PlatformSdk.MainThread.getHandler() == null) {
                return;
            }

            PlatformSdk.MainThread.getHandler().post(() -> {
                try {
                    // The listener is attached first, so the ad already forwards its events when
                    // MAX is told it loaded.
                    ad.setInteractionAdListener(new MaxInterstitialInteractionListener(listener));
                    adapter.interstitialAd = ad;
                    // Unlike the rewarded path, the win is reported at load time rather than at
                    // show time.
                    ad.biddingSuccess(ad.getBidPrice());
                    listener.onInterstitialAdLoaded();
                } catch (Throwable e) {
                    AdLogger.error("Max->Banner->请求成功后处理异常: " + e);
                    // A failure in this step becomes load failure code -2.
                    onLoadFailed(-2, "请求成功后处理异常: " + e);
                }
            });
        } catch (Throwable e) {
            ErrorReporter.report("Max->插屏渲染完成后处理异常: ", e);
        }
    }

    /**
     * MAX has not yet heard of the ad, so a render failure is reported as a load failure.
     */
    @Override
    public void onRenderFailed(int code, String message) {
        if (listener != null) {
            listener.onInterstitialAdLoadFailed(new MaxAdapterError(code, message));
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (listener != null) {
            listener.onInterstitialAdLoadFailed(new MaxAdapterError(code, message));
        }
    }

    public MaxInterstitialLoadListener(MaxNetworkAdapter maxNetworkAdapter, MaxInterstitialAdapterListener listener) {
        adapter = maxNetworkAdapter;
        this.listener = listener;
    }
}
