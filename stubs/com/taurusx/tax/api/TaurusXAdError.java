/*
 * Stands in for the TaurusX SDK's ad error: a code and a message.
 */
package com.taurusx.tax.api;

public class TaurusXAdError {
    public static final int NO_AD_UNIT_ID = 1001;
    public static final int NO_ACTIVITY = 1002;
    public static final int NOT_READY = 1003;

    private final int code;
    private final String message;

    public TaurusXAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
