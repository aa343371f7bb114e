/*
 * Stand-in for the Columbus SDK's bid token source (not served here): once the SDK is started, it
 * answers a token naming the placement; without a start or a placement id it throws.
 */
package com.zeus.gmc.sdk.mobileads.columbus.bid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;

import java.nio.charset.StandardCharsets;

public class BidderTokenProvider {

    public static String getBidToken(Context context, String placementId) {
        if (!AdGlobalSdk.isInitialized()) {
            throw new IllegalStateException("Columbus SDK not initialized");
        }
        if (TextUtils.isEmpty(placementId)) {
            throw new IllegalArgumentException("placementId is empty");
        }
        String token = context.getPackageName() + ":" + placementId + ":" + System.currentTimeMillis();
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
