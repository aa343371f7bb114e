/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationAdLoadCallback: how an adapter
 * reports a load. onSuccess hands AdMob the loaded ad and returns the callback for its events.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {

    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(AdError adError);
}
