/*
 * Part of the TaurusX SDK stand-in: what its ad types share. A load answers on the main looper:
 * with an ad unit id the ad is ready and its view (a plain view whose title is the ad) is built,
 * without one the load fails. Clicking the title is a click; the view's first attachment to a
 * window is the impression.
 */
package com.taurusx.tax.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class TaurusXAd<L> {
    enum Event { LOADED, FAILED, SHOWN, SHOW_FAILED, CLICKED, CLOSED }

    final Context mContext;
    private final String mFormat;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private String mChannel;
    View mAdView;
    L mListener;

    TaurusXAd(Context context, String format) {
        mContext = context;
        mFormat = format;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setListener(L listener) {
        mListener = listener;
    }

    /**
     * Events are dropped while no listener is set.
     */
    abstract void fire(Event event, TaurusXAdError error);

    /**
     * Loads the ad, or with a bid payload the ad that bid won.
     */
    void load(String bid) {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mAdUnitId)) {
                fire(Event.FAILED, new TaurusXAdError(TaurusXAdError.NO_AD_UNIT_ID, "no ad unit id"));
                return;
            }
            LinearLayout layout = new LinearLayout(mContext);
            TextView title = new TextView(mContext);
            title.setText("TaurusX " + mFormat + " " + mAdUnitId + (bid == null ? "" : " (bid " + bid + ")") + " via " + mChannel);
            title.setOnClickListener(v -> fire(Event.CLICKED, null));
            layout.addView(title);
            layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    fire(Event.SHOWN, null);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            mAdView = layout;
            fire(Event.LOADED, null);
        });
    }

    /**
     * Releases the ad without reporting anything more.
     */
    public void destroy() {
        mListener = null;
        mAdView = null;
    }
}
