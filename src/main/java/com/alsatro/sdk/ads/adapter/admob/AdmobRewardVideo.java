/*
 * Connects an AdMob mediation rewarded request to the SDK's reward video loader. load saves the
 * request's context and asks the SDK for a reward video ad. The plain load-success event is
 * ignored; only when rendering succeeds is the ad stored, its show, click, reward and close events
 * connected to AdMob, its bid confirmed at its own price, and the adapter handed to AdMob. showAd
 * later uses the context saved during load, which must be an Activity, and needs a rendered ad
 * that reports ready. Failure codes are -2 after render, -3 for a missing parameter, -4 at show
 * time and -5 for an exception.
 */
package com.alsatro.sdk.ads.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdInteractionListener;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.report.ErrorReporter;
import com.alsatro.sdk.util.AdLogger;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

public class AdmobRewardVideo extends AdmobBase implements MediationRewardedAd {

    private final String logTag = "Admob激励视频->";

    private BXTemplateAd templateAd;

    /**
     * Returned by AdMob's onSuccess; null before that, in which case neither listener events nor
     * show failures reach AdMob.
     */
    private MediationRewardedAdCallback callback;

    /**
     * Captured in load and used by showAd in place of the context AdMob passes at show time.
     */
    private Context context;

    @Override
    public void showAd(@NonNull Context context) {
        try {
            // Any one of four conditions ends with the same -4 failure: no saved context, a saved
            // context that is not an Activity, no stored ad, or an ad that is not ready.
            if (this.context == null || !(this.context instanceof Activity) || templateAd == null || !templateAd.isReady()) {
                AdLogger.error(logTag + "播放传入的Context非Activity,展示失败");
                if (callback != null) {
                    callback.onAdFailedToShow(createAdError(-4, "context not instanceof Activity,ad show failed"));
                }
                return;
            }
            // The Activity comes from the load request; the showAd parameter is not used.
            templateAd.showRewardVideoAd((Activity) this.context);
        } catch (Throwable ex) {
            // Exceptions during show go to the error reporter and are not passed to AdMob's
            // show-failure callback.
            ErrorReporter.report(logTag + "显示异常: ", ex);
        }
    }


    public void load(
            @NonNull MediationRewardedAdConfiguration configuration,
            @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        try {
            context = configuration.getContext();
            Bundle serverParams = configuration.getServerParameters();
            AdLogger.info(logTag + "发起请求,serverParams= " + serverParams);
            if (serverParams.containsKey("parameter")) {
                String codeId = (String) serverParams.get("parameter");
                BXAdConfig builder = new BXAdConfig().setCodeId(codeId);
                BlueXSdk.getInstance().loadRewardVideoAd(
                        context, builder, new BXRewardAdListener() {
                            // Nothing happens here; the adapter waits for onRenderSuccess so that
                            // AdMob only ever gets an ad that has already rendered.
                            @Override
                            public void onLoadSuccess(BXTemplateAd templateAd) {

                            }

                            @Override
                            public void onRenderSuccess(BXTemplateAd templateAd) {
                                if (templateAd == null || PlatformSdk.MainThread.getHandler() == null) {
                                    return;
                                }
                                // 切到主线程处理渲染结果
                                PlatformSdk.MainThread.getHandler().post(() -> {
                                    try {
                                        // The listener is attached before the callback field is
                                        // set, so events fired in between are dropped by the null
                                        // checks.
                                        templateAd.setRewardAdListener(new BXRewardAdInteractionListener() {
                                            @Override
                                            public void onAdShow() {
                                                if (AdmobRewardVideo.this.callback != null) {
                                                    // A show is reported only as "opened"; no impression
                                                    // is reported from here.
                                                    AdmobRewardVideo.this.callback.onAdOpened();
                                                }
                                            }

                                            @Override
                                            public void onAdClick() {
                                                if (AdmobRewardVideo.this.callback != null) {
                                                    AdmobRewardVideo.this.callback.reportAdClicked();
                                                }
                                            }

                                            @Override
                                            public void onRewardArrived(String rewardName, int rewardAmount) {
                                                if (AdmobRewardVideo.this.callback != null) {
                                                    // The reward the ad server set reaches AdMob as
                                                    // its type and amount.
                                                    AdmobRewardVideo.this.callback.onUserEarnedReward(new RewardItem() {
                                                        @Override
                                                        public String getType() {
                                                            return rewardName;
                                                        }

                                                        @Override
                                                        public int getAmount() {
                                                            return rewardAmount;
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onAdClose() {
                                                if (AdmobRewardVideo.this.callback != null) {
                                                    AdmobRewardVideo.this.callback.onAdClosed();
                                                }
                                            }
                                        });
                                        AdLogger.debug(logTag + "回调请求成功");
                                        // Stored before the bid is confirmed and before AdMob is
                                        // notified, so showAd can find the ad once AdMob calls it.
                                        AdmobRewardVideo.this.templateAd = templateAd;
                                        templateAd.biddingSuccess(templateAd.getBidPrice());
                                        AdmobRewardVideo.this.callback = callback.onSuccess(AdmobRewardVideo.this);
                                    } catch (Throwable ex) {
                                        AdLogger.error(logTag + "渲染完成后处理异常: " + ex);
                                        // Routes the failure through onLoadFailed, which calls
                                        // AdMob's onFailure with code -2.
                                        onLoadFailed(-2, "请求成功后处理异常: " + ex);
                                    }

                                });
                            }

                            @Override
                            public void onRenderFail(int code, String msg) {
                                // Render and load failures both go to AdMob's onFailure unchanged,
                                // keeping the SDK's code and message.
                                callback.onFailure(createAdError(code, msg));
                            }

                            @Override
                            public void onLoadFailed(int code, String msg) {
                                callback.onFailure(createAdError(code, msg));
                            }
                        });
            } else {
                AdLogger.error(logTag + "广告位为空,不发起广告请求");
                // Without a "parameter" entry no request is made and AdMob receives code -3.
                callback.onFailure(createAdError(-3, "Params is null"));
            }
        } catch (Throwable ex) {
            AdLogger.error(logTag + "请求广告异常 : " + ex);
            callback.onFailure(createAdError(-5, "request RewardVideo Ad Exception : " + ex));
        }

    }

}
