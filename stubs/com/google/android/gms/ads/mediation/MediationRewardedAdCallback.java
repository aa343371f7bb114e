/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationRewardedAdCallback: a rewarded
 * ad's events, with a failure to show and the reward the user earned.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback extends MediationAdCallback {

    void onAdFailedToShow(AdError adError);

    void onUserEarnedReward(RewardItem rewardItem);
}
