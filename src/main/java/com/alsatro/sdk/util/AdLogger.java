package com.alsatro.sdk.util;

import android.util.Log;

/**
 * The SDK's one logger. Debug lines are written only while BXConfig's debug flag is on.
 */
public class AdLogger {

    private static final String TAG = "BlueX";

    private static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable ex) {
        Log.e(TAG, msg, ex);
    }
}
