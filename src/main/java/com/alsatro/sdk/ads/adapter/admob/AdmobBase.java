/*
 * The base of the per-format AdMob adapters. createAdError wraps a failure code and message in the
 * AdError that AdMob receives, under this SDK's error domain; the code is passed on unchanged.
 */
package com.alsatro.sdk.ads.adapter.admob;

import com.google.android.gms.ads.AdError;

public abstract class AdmobBase {

    private static final String ERROR_DOMAIN = "com.alsatro.sdk";

    protected AdError createAdError(int code, String msg) {
        return new AdError(code, msg, ERROR_DOMAIN);
    }
}
