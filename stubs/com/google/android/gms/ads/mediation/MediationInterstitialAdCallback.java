/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationInterstitialAdCallback: an
 * interstitial's events, with a failure to show.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialAdCallback extends MediationAdCallback {

    void onAdFailedToShow(AdError adError);
}
