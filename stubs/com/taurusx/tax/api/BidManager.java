/*
 * Stands in for the TaurusX SDK's BidManager: answers, on the main looper, a bid token for a
 * placement: the app id and placement id encoded in Base64, or "" without an initialised SDK or a
 * placement id.
 */
package com.taurusx.tax.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class BidManager {
    private static BidManager sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized BidManager getInstance() {
        if (sInstance == null) {
            sInstance = new BidManager();
        }
        return sInstance;
    }

    public void getToken(String placementId, OnTaurusXTokenListener listener) {
        String appId = TaurusXAds.getAppId();
        String token = appId == null || TextUtils.isEmpty(placementId) ? ""
                : Base64.encodeToString((appId + ":" + placementId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        mHandler.post(() -> listener.getToken(token));
    }
}
