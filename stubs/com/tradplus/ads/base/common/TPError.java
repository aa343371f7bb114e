/*
 * Stands in for the TradPlus SDK's TPError: the error an adapter hands TradPlus, a TradPlus
 * message with the network's own code and message.
 */
package com.tradplus.ads.base.common;

public class TPError {
    private final String tpErrorMsg;
    private String errorCode;
    private String errorMessage;

    public TPError(String tpErrorMsg) {
        this.tpErrorMsg = tpErrorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
