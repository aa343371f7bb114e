/*
 * Receives BlueX rewarded results for one MAX rewarded load. Only a successful render counts as
 * loaded: onLoadSuccess does nothing. onRenderSuccess stores the ad in rewardedAd, attaches
 * MaxRewardedInteractionListener and tells MAX the ad loaded. Load and render failures both become
 * MAX load failures.
 */
package com.alsatro.sdk.ads.adapter.max;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.report.ErrorReporter;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.util.AdLogger;

class MaxRewardedLoadListener implements BXRewardAdListener {
    public final MaxNetworkAdapter adapter;

    public final MaxRewardedAdapterListener listener;
    /**
     * Left empty because MAX is told about the ad only after it renders.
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

            // No bid result is reported here; showRewardedAd does that right before showing.
            PlatformSdk.MainThread.getHandler().post(() -> {
                try {
                    adapter.rewardedAd = ad;
                    ad.setRewardAdListener(new MaxRewardedInteractionListener(listener));
                    listener.onRewardedAdLoaded();
                } catch (Throwable e) {
                    AdLogger.error("Max->Banner->请求成功后处理异常: " + e);
                    // A failure after storing the ad becomes load failure code -1.
                    onLoadFailed(-1, "请求成功后处理异常: " + e);
                }
            });
        } catch (Throwable e) {
            ErrorReporter.report("Max->激励视频渲染完成后处理异常: ", e);
        }
    }

    /**
     * MAX has not yet been told the ad loaded, so a render failure is reported as a load failure.
     */
    @Override
    public void onRenderFail(int code, String message) {
        if (listener != null) {
            listener.onRewardedAdLoadFailed(new MaxAdapterError(code, message));
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (listener != null) {
            listener.onRewardedAdLoadFailed(new MaxAdapterError(code, message));
        }
    }

    public MaxRewardedLoadListener(MaxNetworkAdapter maxNetworkAdapter, MaxRewardedAdapterListener listener) {
        adapter = maxNetworkAdapter;
        this.listener = listener;
    }
}
