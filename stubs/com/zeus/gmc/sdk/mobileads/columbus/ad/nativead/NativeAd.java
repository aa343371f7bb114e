/*
 * Stand-in for the Columbus SDK's native ad (not served here). It answers a load on the main
 * looper: loaded with a placement id, an error without one. Its view is a plain view: displaying it
 * raises the impression, a click on it the click.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdError;

public class NativeAd {

    private final Context mContext;
    private final String mPlacementId;
    private AdListener mListener;
    private boolean mLoaded;

    public NativeAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdEventListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(mPlacementId)) {
                mListener.onAdError(new AdError(AdError.NO_PLACEMENT_ID, "placementId is empty"));
                return;
            }
            mLoaded = true;
            mListener.onAdLoaded(this);
        });
    }

    /**
     * The bid payload names the ad that won; here every ad of a placement is the same one.
     */
    public void loadAdWithBid(String bidPayload) {
        loadAd();
    }

    /**
     * The ad's view, or null before a load; shown on screen it raises the impression.
     */
    public View getAdView() {
        if (!mLoaded) {
            return null;
        }
        TextView adView = new TextView(mContext);
        adView.setText("Columbus native ad " + mPlacementId);
        adView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(this);
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mListener != null) {
                    mListener.onLoggingImpression(NativeAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return adView;
    }

    public void destroy() {
        mListener = null;
        mLoaded = false;
    }
}
