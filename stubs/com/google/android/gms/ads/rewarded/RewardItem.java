/*
 * Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardItem: the reward a rewarded ad
 * gives, its type and amount.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    String getType();

    int getAmount();
}
