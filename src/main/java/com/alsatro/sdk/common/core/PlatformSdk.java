package com.alsatro.sdk.common.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.alsatro.sdk.common.config.PermissionConfig;
import com.alsatro.sdk.setup.SdkConfigurator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The SDK's platform services: the main-thread handler and the device facts sent with ad
 * requests.
 */
public class PlatformSdk {

    private static final Device DEVICE = new Device();

    public static Device device() {
        return DEVICE;
    }

    public static class MainThread {

        private static volatile Handler handler;

        /**
         * Null until SdkStarter has run; callers drop their results while it is null.
         */
        public static Handler getHandler() {
            return handler;
        }

        public static void setHandler(Handler mainHandler) {
            handler = mainHandler;
        }
    }

    public static class Device {

        private volatile JSONObject info = new JSONObject();

        /**
         * Gathers the device facts once per init; the GAID is read only where the app's
         * PermissionConfig allows it.
         */
        public void init(Context context) throws JSONException {
            PermissionConfig permission = SdkConfigurator.getConfig().getPermission();
            boolean canGetGaid = permission != null && permission.isCanGetGAID();
            info = new JSONObject()
                    .put("os", "android")
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("model", Build.MODEL)
                    .put("brand", Build.BRAND)
                    .put("language", Locale.getDefault().getLanguage())
                    .put("packageName", context.getPackageName())
                    .put("gaid", canGetGaid && permission.getGAID() != null ? permission.getGAID() : "");
        }

        public JSONObject getInfo() {
            return info;
        }
    }
}
