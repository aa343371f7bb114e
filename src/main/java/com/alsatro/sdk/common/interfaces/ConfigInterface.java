package com.alsatro.sdk.common.interfaces;

public interface ConfigInterface {

    /**
     * The SDK version as three numbers, "x.y.z".
     */
    String getSdkVersion();
}
