package com.alsatro.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alsatro.sdk.common.core.PlatformSdk;

public class SdkStarter {

    /**
     * Makes the main-thread handler on which loaded ads are reported.
     */
    public static void start(Context context) {
        if (PlatformSdk.MainThread.getHandler() == null) {
            PlatformSdk.MainThread.setHandler(new Handler(Looper.getMainLooper()));
        }
    }
}
