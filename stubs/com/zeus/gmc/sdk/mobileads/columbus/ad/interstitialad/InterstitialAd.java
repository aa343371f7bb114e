/*
 * Stand-in for the Columbus SDK's interstitial ad (not served here). It answers a load on the main
 * looper: loaded with a placement id, an error without one. registerViewForInteraction shows the ad
 * in a Dialog (a plain view and a close button): shown raises the impression, a click on the view
 * the click, and closing it the close.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdError;

public class InterstitialAd {

    private final Context mContext;
    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private boolean mLoaded;
    private Dialog mDialog;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdEventListener(InterstitialAdListener listener) {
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
            mListener.onAdLoaded();
        });
    }

    /**
     * The bid payload names the ad that won; here every ad of a placement is the same one.
     */
    public void loadAdWithBid(String bidPayload) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public void registerViewForInteraction() {
        if (!mLoaded) {
            return;
        }
        TextView adView = new TextView(mContext);
        adView.setText("Columbus ad " + mPlacementId);
        adView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked();
            }
        });
        Button close = new Button(mContext);
        close.setText("close");
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(adView);
        box.addView(close);

        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(box);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnShowListener(d -> {
            if (mListener != null) {
                mListener.onLoggingImpression();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (mListener != null) {
                mListener.onAdClosed();
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mListener = null;
        mLoaded = false;
    }
}
