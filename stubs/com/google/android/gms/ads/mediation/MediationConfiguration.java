/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationConfiguration: the server
 * parameters AdMob hands an adapter's initialize, one configuration per ad unit.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public class MediationConfiguration {

    private final Bundle serverParameters;

    public MediationConfiguration(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
