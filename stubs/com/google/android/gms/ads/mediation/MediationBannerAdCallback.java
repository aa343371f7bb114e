/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationBannerAdCallback: a banner's
 * events.
 */
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback extends MediationAdCallback {
}
