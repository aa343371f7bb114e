/*
 * Process-wide singleton that starts the Columbus SDK for both Columbus adapters. initSDK records
 * the app id and name from the server extras, applies the GDPR consent from the local extras and
 * starts the SDK, which answers on the main looper; the outcome reaches every waiting callback
 * through the base class's sendResult, a failure with the SDK's code and message.
 */
package com.tradplus.ads.columbus;

import android.content.Context;
import android.util.Log;

import com.tradplus.ads.base.adapter.TPInitMediation;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;

import java.util.Map;

public class ColumbusInitManager extends TPInitMediation {
    private static final String TAG = "Columbus";
    private static ColumbusInitManager sInstance;
    private String mAppId;
    private String mName;

    public static synchronized ColumbusInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new ColumbusInitManager();
        }
        return sInstance;
    }

    @Override
    public void initSDK(final Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, TPInitMediation.InitCallback callback) {
        if (serverExtras != null && serverExtras.size() > 0) {
            mAppId = serverExtras.get("appId");
            if (serverExtras.containsKey("name")) {
                mName = serverExtras.get("name");
            }
        }
        Log.i(TAG, "initSDK AdGlobalSdk: ");

        // The SDK's answer comes later, so it is sent for the app id this call started.
        final String appId = mAppId;
        if (isInited(appId) && AdGlobalSdk.isInitialized()) {
            callback.onSuccess();
        } else if (!hasInit(appId, callback)) {
            try {
                suportGDPR(context, localExtras);
                AdGlobalSdk.initialize(context, appId, new AdGlobalSdk.InitListener() {
                    @Override
                    public void onInitSuccess() {
                        Log.i(TAG, "onInitSuccess: ");
                        sendResult(appId, true);
                    }

                    @Override
                    public void onInitFailed(AdError error) {
                        Log.i(TAG, "onInitFailed: " + error.getErrorCode() + ", " + error.getErrorMessage());
                        sendResult(appId, false, error.getErrorCode() + "", error.getErrorMessage());
                    }
                });
            } catch (Throwable e) {
                sendResult(appId, false, "", e.getMessage());
            }
        }
    }

    @Override
    public void suportGDPR(final Context context, Map<String, Object> extras) {
        if (extras == null || extras.size() == 0) {
            return;
        }
        Boolean gdpr = updateUserConsent(extras);
        if (gdpr != null) {
            AdGlobalSdk.setGDPRConsent(gdpr);
        }
    }

    @Override
    public String getNetworkVersionCode() {
        return AdGlobalSdk.getColumbusVersion();
    }

    @Override
    public String getNetworkVersionName() {
        return mName;
    }
}
