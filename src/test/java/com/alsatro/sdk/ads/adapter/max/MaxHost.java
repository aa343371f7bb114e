/*
 * Turns any MAX interface into a recording proxy. Listener calls become one-line events in a
 * shared list, and the last ViewGroup passed is kept in view for the test to inspect.
 */
package com.alsatro.sdk.ads.adapter.max;

import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What MAX, the host, hands its adapter: parameter objects that give only a placement id, and
 * listeners (any MAX listener interface) that record and print each callback as one line.
 */
public class MaxHost implements InvocationHandler {

    public final List<String> events = new CopyOnWriteArrayList<>();
    public ViewGroup view;
    private final String name;

    public MaxHost(String name) {
        this.name = name;
    }

    /**
     * Every method called on the returned proxy runs invoke below.
     */
    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    /**
     * Any method other than getThirdPartyAdPlacementId returns null.
     */
    public static <T> T params(Class<T> type, String placementId) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getName().equals("getThirdPartyAdPlacementId") ? placementId : null));
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        String event = m.getName();
        for (Object a : args == null ? new Object[0] : args) {
            // A ViewGroup is kept and logged as its first child's quoted text, e.g. "BlueX banner:
            // summer sale".
            if (a instanceof ViewGroup v) {
                view = v;
                a = "\"" + ((TextView) v.getChildAt(0)).getText() + "\"";
            }
            // Errors become their code and rewards "amount label", giving e.g. "onUserRewarded 50
            // coins"; trim drops the trailing space an empty-string argument leaves, so
            // onCompletion with an empty message logs "onCompletion INITIALIZED_SUCCESS".
            a = a instanceof MaxAdapterError e ? e.getCode() : a instanceof MaxReward r ? r.getAmount() + " " + r.getLabel() : a;
            event = (event + " " + a).trim();
        }
        System.out.println(name + ": " + event);
        events.add(event);
        // Every proxied listener method returns void, so null is returned for all calls.
        return null;
    }
}
