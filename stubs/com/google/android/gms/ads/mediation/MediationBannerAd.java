/*
 * Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationBannerAd: a loaded banner,
 * whose view AdMob places.
 */
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {

    View getView();
}
