package com.alsatro.sdk.ads.config;

/**
 * One ad request's settings: the code id of the ad slot on the ad server.
 */
public class BXAdConfig {

    private String codeId;

    public BXAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }
}
