/*
 * Stands in for the TaurusX SDK's entry point: init with an app id (the SDK is initialised from
 * then on), the channel, the privacy flags as they were last set (null while unset) and the SDK
 * version.
 */
package com.taurusx.tax.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class TaurusXAds {
    private static final String TAG = "TaurusXAds";
    private static final String SDK_VERSION = "1.0.0";
    private static Context sContext;
    private static String sAppId;
    private static String sChannel;
    private static Integer sGDPRDataCollection;
    private static Integer sCCPADoNotSell;
    private static Integer sCOPPAIsAgeRestrictedUser;
    private static Integer sLGPDConsent;

    /**
     * Keeps the application context and the app id; an empty app id is refused.
     */
    public static synchronized void init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("TaurusX init: empty app id");
        }
        sContext = context.getApplicationContext();
        sAppId = appId;
        Log.i(TAG, "init " + appId + ", channel " + sChannel);
    }

    public static synchronized boolean isInitialized() {
        return sAppId != null;
    }

    static synchronized String getAppId() {
        return sAppId;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static void setGDPRDataCollection(int value) {
        sGDPRDataCollection = value;
    }

    public static Integer getGDPRDataCollection() {
        return sGDPRDataCollection;
    }

    public static void setCCPADoNotSell(int value) {
        sCCPADoNotSell = value;
    }

    public static Integer getCCPADoNotSell() {
        return sCCPADoNotSell;
    }

    public static void setCOPPAIsAgeRestrictedUser(int value) {
        sCOPPAIsAgeRestrictedUser = value;
    }

    public static Integer getCOPPAIsAgeRestrictedUser() {
        return sCOPPAIsAgeRestrictedUser;
    }

    public static void setLGPDConsent(int value) {
        sLGPDConsent = value;
    }

    public static Integer getLGPDConsent() {
        return sLGPDConsent;
    }
}
