/*
 * Part of the TaurusX SDK stand-in: what its full-screen ads (interstitial, app-open) add to
 * TaurusXAd. A loaded ad is ready until shown; show puts its view in a dialog on the context's
 * activity with a close button, and dismissing the dialog is the close.
 */
package com.taurusx.tax.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

abstract class TaurusXFullScreenAd<L extends OnTaurusXFullScreenListener> extends TaurusXAd<L> {
    private Dialog mDialog;

    TaurusXFullScreenAd(Context context, String format) {
        super(context, format);
    }

    /**
     * The stand-in's ads make no sound, so muting changes nothing.
     */
    public void setMute(boolean mute) {
    }

    public boolean isReady() {
        return mAdView != null && mDialog == null;
    }

    /**
     * Shows a ready full-screen ad once, in a dialog on the context's activity.
     */
    public void show() {
        if (!isReady()) {
            fire(Event.SHOW_FAILED, new TaurusXAdError(TaurusXAdError.NOT_READY, "ad not ready"));
            return;
        }
        if (!(mContext instanceof Activity)) {
            fire(Event.SHOW_FAILED, new TaurusXAdError(TaurusXAdError.NO_ACTIVITY, "context is not an activity"));
            return;
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mAdView);
        Button close = new Button(mContext);
        close.setText("Close");
        layout.addView(close);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(layout);
        close.setOnClickListener(v -> mDialog.dismiss());
        mDialog.setOnDismissListener(d -> fire(Event.CLOSED, null));
        mDialog.show();
    }

    @Override
    void fire(Event event, TaurusXAdError error) {
        L listener = mListener;
        if (listener == null) {
            return;
        }
        switch (event) {
            case LOADED -> listener.onAdLoaded();
            case FAILED -> listener.onAdFailedToLoad(error);
            case SHOWN -> listener.onAdShown();
            case SHOW_FAILED -> listener.onAdShowFailed(error);
            case CLICKED -> listener.onAdClicked();
            case CLOSED -> listener.onAdClosed();
        }
    }

    /**
     * Also closes an open dialog, without reporting a close.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
