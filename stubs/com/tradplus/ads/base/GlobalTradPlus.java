/*
 * Stands in for the TradPlus SDK's GlobalTradPlus: the process-wide holder of the context that the
 * host app gives TradPlus and that the adapters build their ads on.
 */
package com.tradplus.ads.base;

import android.content.Context;

public class GlobalTradPlus {
    private static GlobalTradPlus sInstance;
    private Context mContext;

    public static synchronized GlobalTradPlus getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalTradPlus();
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
