/*
 * Stands in for the TradPlus SDK's TPInitMediation, the base of each network's init manager. It
 * keeps the init state per app id: hasInit queues the caller's InitCallback and tells whether an
 * init for that app id is already under way; sendResult records the outcome and answers every
 * queued callback; isInited tells whether the app id's init succeeded. setInitState records who
 * asked for the init ("2": a bid token request), which sendResult logs.
 */
package com.tradplus.ads.base.adapter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TPInitMediation {
    private static final String TAG = "TPInitMediation";
    private final Map<String, Boolean> mInited = new HashMap<>();
    private final Map<String, List<InitCallback>> mCallbacks = new HashMap<>();
    private String mInitState;

    public interface InitCallback {
        void onSuccess();

        void onFailed(String code, String msg);
    }

    public abstract void initSDK(Context context, Map<String, Object> userParams, Map<String, String> tpParams, InitCallback callback);

    public abstract void suportGDPR(Context context, Map<String, Object> userParams);

    public abstract String getNetworkVersionCode();

    public abstract String getNetworkVersionName();

    public synchronized boolean isInited(String appId) {
        return Boolean.TRUE.equals(mInited.get(appId));
    }

    /**
     * Queues the callback for the app id's init; true when an init for it is already under way,
     * false when the caller must start it.
     */
    public synchronized boolean hasInit(String appId, InitCallback callback) {
        List<InitCallback> callbacks = mCallbacks.get(appId);
        boolean pending = callbacks != null;
        if (!pending) {
            callbacks = new ArrayList<>();
            mCallbacks.put(appId, callbacks);
        }
        callbacks.add(callback);
        return pending;
    }

    public void sendResult(String appId, boolean success) {
        sendResult(appId, success, "", "");
    }

    public void sendResult(String appId, boolean success, String code, String msg) {
        List<InitCallback> callbacks;
        synchronized (this) {
            mInited.put(appId, success);
            callbacks = mCallbacks.remove(appId);
        }
        Log.i(TAG, "init " + appId + " (state " + mInitState + "): " + (success ? "success" : "failed " + code + " " + msg));
        if (callbacks == null) {
            return;
        }
        for (InitCallback callback : callbacks) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailed(code, msg);
            }
        }
    }

    public void setInitState(String initState) {
        mInitState = initState;
    }

    /**
     * The GDPR consent in the extras ("GDPR", a Boolean), or null when none is given.
     */
    public Boolean updateUserConsent(Map<String, Object> userParams) {
        return (Boolean) userParams.get("GDPR");
    }
}
