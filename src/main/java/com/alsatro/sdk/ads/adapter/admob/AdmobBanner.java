/*
 * Connects an AdMob mediation banner request to the SDK's banner loader. load takes the ad unit
 * code from the "parameter" server parameter and requests a banner. On success it switches to the
 * UI thread, where it stores the template ad and confirms the bid at the ad's own price. It then
 * maps dislike events to AdMob callbacks and hands itself to AdMob, which reads the view through
 * getView. Each failure path reports an AdError with a distinct code: -1 after success, -2 for a
 * missing parameter, -3 for an exception; other codes pass through from the SDK.
 */
package com.alsatro.sdk.ads.adapter.admob;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXBannerAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAdListener;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.util.AdLogger;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public class AdmobBanner extends AdmobBase implements MediationBannerAd {

    private final String logTag = "Admob-Banner->";

    /**
     * Set only on the UI thread after a successful load; until then getView returns null.
     */
    private BXTemplateAd templateAd;

    /**
     * The AdMob callback returned by onSuccess; it stays null until then, so the null checks drop
     * any listener event fired earlier.
     */
    private MediationBannerAdCallback callback;

    @Override
    public View getView() {
        return templateAd != null ? templateAd.getTemplateView() : null;
    }


    public void load(
            @NonNull MediationBannerAdConfiguration configuration,
            @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        try {
            Context context = configuration.getContext();
            Bundle serverParams = configuration.getServerParameters();
            AdLogger.info(logTag + "发起请求,serverParams= " + serverParams);
            if (serverParams.containsKey("parameter")) {
                String codeId = (String) serverParams.get("parameter");
                AdLogger.info(logTag + "codeId= " + codeId);
                BXAdConfig builder = new BXAdConfig().setCodeId(codeId);
                BlueXSdk.getInstance().loadBannerAd(
                        context, builder, new BXBannerAdListener() {
                            @Override
                            public void onSuccess(BXTemplateAd templateAd) {
                                if (templateAd == null || PlatformSdk.MainThread.getHandler() == null) {
                                    return;
                                }
                                // 切到主线程处理加载结果
                                PlatformSdk.MainThread.getHandler().post(() -> {
                                    try {
                                        AdmobBanner.this.templateAd = templateAd;
                                        // Confirms the bid at exactly the price the ad itself
                                        // reports.
                                        templateAd.biddingSuccess(templateAd.getBidPrice());
                                        templateAd.setTemplateAdListener(new BXTemplateAdListener() {
                                            @Override
                                            public void onDislikeWindowShow() {
                                                // Showing the dislike window is reported to AdMob as
                                                // both "opened" and an impression.
                                                if (AdmobBanner.this.callback != null) {
                                                    AdmobBanner.this.callback.onAdOpened();
                                                    AdmobBanner.this.callback.reportAdImpression();
                                                }
                                            }

                                            @Override
                                            public void onDislikeSelected(String reason) {
                                                if (AdmobBanner.this.callback != null) {
                                                    AdmobBanner.this.callback.onAdClosed();
                                                }
                                            }

                                            @Override
                                            public void onDislikeWindowCancel() {

                                            }
                                        });
                                        // The callback is assigned last, after the listener is in
                                        // place; dislike events fired before this line are dropped
                                        // by the null checks.
                                        AdmobBanner.this.callback = callback.onSuccess(AdmobBanner.this);
                                    } catch (Throwable ex) {
                                        AdLogger.error(logTag + "banner->请求成功后处理异常: " + ex);
                                        // Routes the failure through onFailed, which calls AdMob's
                                        // onFailure with code -1.
                                        onFailed(-1, "请求成功后处理异常: " + ex);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                callback.onFailure(createAdError(code, msg));
                            }
                        });
            } else {
                // Without a "parameter" entry no request is made and AdMob receives code -2.
                AdLogger.error(logTag + "banner->广告位为空,不发起广告请求");
                callback.onFailure(createAdError(-2, "Params is null"));
            }
        } catch (Throwable ex) {
            AdLogger.error(logTag + "requestBannerAd异常 : " + ex);
            callback.onFailure(createAdError(-3, "requestBannerAd Exception : " + ex));
        }
    }
}
