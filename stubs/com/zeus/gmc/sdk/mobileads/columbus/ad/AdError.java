/*
 * Stand-in for the Columbus SDK's error (not served here): a code and a message.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad;

public class AdError {

    /** The SDK was asked to start without an app id. */
    public static final int NO_APP_ID = 1001;
    /** An ad was asked for without a placement id. */
    public static final int NO_PLACEMENT_ID = 1002;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
