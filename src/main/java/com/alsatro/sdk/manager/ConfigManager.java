package com.alsatro.sdk.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alsatro.sdk.common.interfaces.ConfigInterface;

/**
 * Holds the SDK version and the ad server's address, which the app sets in its manifest as the
 * meta-data "bx_ad_server" (for example http://127.0.0.1:8080).
 */
public class ConfigManager implements ConfigInterface {

    public static final String AD_SERVER_KEY = "bx_ad_server";

    private static final String SDK_VERSION = "1.0.0";

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile String adServer;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) throws PackageManager.NameNotFoundException {
        Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        adServer = metaData != null ? metaData.getString(AD_SERVER_KEY) : null;
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Null until init has read it from the manifest.
     */
    public String getAdServer() {
        return adServer;
    }
}
