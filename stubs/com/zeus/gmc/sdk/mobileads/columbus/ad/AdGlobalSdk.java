/*
 * Stand-in for the Columbus SDK's global entry (not served here): it starts the SDK for an app id,
 * answering on the main looper (an empty app id fails), and holds the init state, the version and
 * the GDPR consent that the app passes on.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdGlobalSdk {

    private static final String VERSION = "1.0.0";
    private static volatile boolean sInitialized;
    private static volatile boolean sGDPRConsent;

    public interface InitListener {
        void onInitSuccess();

        void onInitFailed(AdError error);
    }

    public static void initialize(Context context, String appId, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onInitFailed(new AdError(AdError.NO_APP_ID, "appId is empty"));
                return;
            }
            sInitialized = true;
            listener.onInitSuccess();
        });
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setGDPRConsent(boolean consent) {
        sGDPRConsent = consent;
    }

    public static String getColumbusVersion() {
        return VERSION;
    }
}
