/*
 * Plain holder of the app's settings: each setter stores its value and each getter returns it,
 * with no checks.
 */
package com.alsatro.sdk.common.config;

/**
 * The app's settings for BlueXSdk.init: debug logging, the device permission and the privacy flags
 * sent with every ad request.
 */
public class BXConfig {

    private boolean debug;
    /**
     * May be left null; Device.init then treats the GAID as not allowed and sends an empty one.
     */
    private PermissionConfig permission;
    /**
     * The three privacy flags start true, so an app that never calls their setters sends true for
     * each in every ad request.
     */
    private boolean isAdult = true;
    private boolean ccpaConsent = true;
    private boolean gdprConsent = true;

    public void debug(boolean debug) {
        this.debug = debug;
    }

    public void setPermission(PermissionConfig permission) {
        this.permission = permission;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setCCPAConsent(boolean ccpaConsent) {
        this.ccpaConsent = ccpaConsent;
    }

    public void setGDPRConsent(boolean gdprConsent) {
        this.gdprConsent = gdprConsent;
    }

    public boolean isDebug() {
        return debug;
    }

    public PermissionConfig getPermission() {
        return permission;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public boolean isCCPAConsent() {
        return ccpaConsent;
    }

    public boolean isGDPRConsent() {
        return gdprConsent;
    }
}
