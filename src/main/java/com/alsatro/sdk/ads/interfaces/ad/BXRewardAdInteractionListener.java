package com.alsatro.sdk.ads.interfaces.ad;

public interface BXRewardAdInteractionListener {

    void onAdShow();

    void onAdClick();

    /**
     * Called once the ad has played for its whole duration, with the reward the ad server set.
     */
    void onRewardArrived(String rewardName, int rewardAmount);

    void onAdClose();
}
