/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationAdCallback: the events of a
 * loaded ad that an adapter forwards to AdMob.
 */
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {

    void onAdOpened();

    void onAdClosed();

    void reportAdImpression();

    void reportAdClicked();
}
