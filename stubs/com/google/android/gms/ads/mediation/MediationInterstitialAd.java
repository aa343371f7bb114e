/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationInterstitialAd: a loaded interstitial ad,
 * which AdMob shows.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {

    void showAd(Context context);
}
