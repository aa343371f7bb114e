package com.alsatro.sdk.manager;

import android.content.Context;

/**
 * Keeps the application context for the parts of the SDK that are not handed one.
 */
public class ContextHolder {

    private static Context context;

    public ContextHolder(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
