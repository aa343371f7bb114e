/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.InitializationCompleteCallback: how an
 * adapter tells AdMob that its initialisation finished.
 */
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {

    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
