/*
 * Turns a key/value map of mediation server parameters into a BXConfig and starts the SDK with it.
 * The privacy flags default to true, and each key present in the map overrides one field. Because
 * the manager is a singleton, those fields persist across calls. The permission object reads them
 * at the moment it is asked, not at build time.
 */
package com.alsatro.sdk.ads.adapter;

import android.content.Context;

import com.alsatro.sdk.ads.BlueXSdk;
import com.alsatro.sdk.ads.interfaces.BlueXAdInterface;
import com.alsatro.sdk.common.config.BXConfig;
import com.alsatro.sdk.common.config.PermissionConfig;
import com.alsatro.sdk.report.ErrorReporter;
import com.alsatro.sdk.util.AdLogger;

import java.util.Map;

public class DMSdkManager {

    private static class SingleHolder {
        private static final DMSdkManager sInstance = new DMSdkManager();
    }

    //是否可以获取Gaid
    private boolean canGetGaid = true;

    //用户是否成年
    private boolean isAdult = true;

    // 用户是否同意加州消费者隐私法案
    private boolean ccpaConsent = true;

    // 用户是否同意 GDPR
    private boolean gdprConsent = true;

    public static DMSdkManager getInstance() {
        return SingleHolder.sInstance;
    }

    //Gaid
    private String gaid = "";

    /**
     * 用Admob后台自定义填写的参数初始化SDK
     */
    public void initSdk(Context context, Map<String, Object> map) {
        try {
            BlueXAdInterface dmSdk = BlueXSdk.getInstance();
            // Once init has succeeded, later calls do nothing, so maps passed afterwards have no
            // effect. After a failed init, the next call tries again.
            if (!dmSdk.isInitSuccess()) {
                AdLogger.info("多盟广告初始化 map = " + (map == null ? "" : map.toString()));
                BXConfig config = new BXConfig();
                // A null or empty map leaves every field at its current value, which is the field
                // default on the first call.
                if (map != null && map.size() > 0) {
                    if (map.containsKey("bx_is_debug")) {
                        // The casts expect Boolean and String values; a value of another type, or
                        // a null where a primitive boolean is unboxed, throws. That exception is
                        // caught below and aborts the whole init.
                        config.debug((Boolean) map.get("bx_is_debug"));
                    }
                    if (map.containsKey("bx_is_can_get_gaid")) {
                        canGetGaid = (Boolean) map.get("bx_is_can_get_gaid");
                    }
                    if (map.containsKey("bx_set_gaid")) {
                        gaid = (String) map.get("bx_set_gaid");
                    }
                    if (map.containsKey("bx_user_is_adult")) {
                        isAdult = (boolean) map.get("bx_user_is_adult");
                    }
                    if (map.containsKey("bx_ccpa_consent")) {
                        ccpaConsent = (boolean) map.get("bx_ccpa_consent");
                    }
                    if (map.containsKey("bx_gdpr_consent")) {
                        gdprConsent = (boolean) map.get("bx_gdpr_consent");
                    }
                }
                // The anonymous class reads canGetGaid and gaid from this manager each time it is
                // called, rather than capturing copies.
                config.setPermission(new PermissionConfig() {
                    @Override
                    public boolean isCanGetGAID() {
                        return canGetGaid;
                    }

                    @Override
                    public String getGAID() {
                        return gaid;
                    }
                });
                config.setIsAdult(isAdult);
                config.setCCPAConsent(ccpaConsent);
                config.setGDPRConsent(gdprConsent);
                dmSdk.init(context, config);
            }
        } catch (Throwable ex) {
            // Failures are reported and swallowed, so callers cannot tell from this method whether
            // init ran.
            ErrorReporter.report("多盟广告自定义初始化异常 : ", ex);
        }

    }
}
