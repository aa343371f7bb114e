/*
 * Forwards the show, click, reward and close events of one rendered BlueX rewarded ad to MAX. The
 * reward MAX hands the user is the name and amount the ad server set for this ad, given once the
 * ad has played for its whole duration.
 */
package com.alsatro.sdk.ads.adapter.max;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdInteractionListener;
import com.alsatro.sdk.util.AdLogger;

class MaxRewardedInteractionListener implements BXRewardAdInteractionListener {
    public final MaxRewardedAdapterListener listener;

    @Override
    public void onAdShow() {
        AdLogger.debug("Max-激励视频->广告展示");
        if (listener != null) {
            listener.onRewardedAdDisplayed();
        }
    }

    @Override
    public void onAdClick() {
        AdLogger.debug("Max-激励视频->广告点击");
        if (listener != null) {
            listener.onRewardedAdClicked();
        }
    }

    @Override
    public void onRewardArrived(String rewardName, int rewardAmount) {
        AdLogger.debug("Max-激励视频->获得奖励: " + rewardName + " x " + rewardAmount);
        if (listener != null) {
            // MaxReward is an interface of MAX's public API; the SDK's own implementation is internal.
            listener.onUserRewarded(new MaxReward() {
                @Override
                public String getLabel() {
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
        AdLogger.debug("Max-激励视频->广告关闭");
        if (listener != null) {
            listener.onRewardedAdHidden();
        }
    }

    public MaxRewardedInteractionListener(MaxRewardedAdapterListener listener) {
        this.listener = listener;
    }
}
