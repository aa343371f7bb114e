package com.alsatro.sdk.report;

import com.alsatro.sdk.util.AdLogger;

public class ErrorReporter {

    /**
     * Logs the message together with the throwable that caused it.
     */
    public static void report(String msg, Throwable ex) {
        AdLogger.error(msg + ex, ex);
    }
}
