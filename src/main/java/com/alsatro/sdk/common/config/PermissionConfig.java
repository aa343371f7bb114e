package com.alsatro.sdk.common.config;

/**
 * What the app lets the SDK read from the device.
 */
public interface PermissionConfig {

    boolean isCanGetGAID();

    String getGAID();
}
