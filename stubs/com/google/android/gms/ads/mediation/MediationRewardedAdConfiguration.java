/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration: the
 * configuration of a rewarded ad request.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationRewardedAdConfiguration extends MediationAdConfiguration {

    public MediationRewardedAdConfiguration(Context context, Bundle serverParameters) {
        super(context, serverParameters);
    }
}
