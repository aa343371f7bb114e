package com.alsatro.sdk.setup;

import android.content.Context;

import com.alsatro.sdk.common.config.BXConfig;
import com.alsatro.sdk.util.AdLogger;

/**
 * Applies the app's BXConfig: debug logging now, the privacy flags and permission to every later
 * ad request.
 */
public class SdkConfigurator {

    private static volatile BXConfig config = new BXConfig();

    public static void configure(Context context, BXConfig bxConfig) {
        config = bxConfig != null ? bxConfig : new BXConfig();
        AdLogger.setDebug(config.isDebug());
    }

    public static BXConfig getConfig() {
        return config;
    }
}
