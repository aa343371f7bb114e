/*
 * Receives the BlueX banner result for one MAX banner request. On success it moves to the main
 * thread, stores the ad in the adapter's bannerAd and marks its bid as won. It then attaches a
 * MaxBannerDislikeListener and hands the ad's template view to MAX. Failures become MAX load
 * failures.
 */
package com.alsatro.sdk.ads.adapter.max;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.alsatro.sdk.ads.interfaces.ad.BXBannerAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.report.ErrorReporter;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.util.AdLogger;

class MaxBannerLoadListener implements BXBannerAdListener {
    public final MaxNetworkAdapter adapter;

    public final MaxAdViewAdapterListener listener;
    @Override
    public void onSuccess(final BXTemplateAd ad) {
        try {
            // If the listener, ad or main-thread handler is missing, the result is dropped and MAX
            // hears neither success nor failure.
            if (listener == null || ad == null || PlatformSdk.MainThread.getHandler() == null) {
                return;
            }
            // Posting runs the work on the main thread, where Android views must be handled before
            // the view is passed to MAX.
            PlatformSdk.MainThread.getHandler().post(() -> {
                try {
                    adapter.bannerAd = ad;
                    ad.biddingSuccess(ad.getBidPrice());
                    ad.setTemplateAdListener(new MaxBannerDislikeListener(listener));
                    listener.onAdViewAdLoaded(ad.getTemplateView());
                } catch (Throwable e) {
                    AdLogger.error("Max->Banner->请求成功后处理异常: " + e);
                    // A failure here becomes load failure code -1, even though bannerAd may
                    // already have been set.
                    onFailed(-1, "请求成功后处理异常: " + e);
                }
            });
        } catch (Throwable e) {
            ErrorReporter.report("Max-banner->请求成功后处理异常: ", e);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (listener != null) {
            listener.onAdViewAdLoadFailed(new MaxAdapterError(code, message));
        }
    }

    public MaxBannerLoadListener(MaxNetworkAdapter maxNetworkAdapter, MaxAdViewAdapterListener listener) {
        adapter = maxNetworkAdapter;
        this.listener = listener;
    }
}
