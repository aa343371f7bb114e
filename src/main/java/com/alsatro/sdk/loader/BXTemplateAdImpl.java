/*
 * The ad JSON supplies the title, price, id, reward and duration. getTemplateView builds the view
 * lazily and caches it; isReady, show and the dislike window all depend on that cached view. show
 * wraps the view in a dialog and reports show and close to whichever listeners are set, and
 * showRewardVideoAd also schedules the reward on the main-thread handler. destroy clears the
 * listeners first so dismissing the dialog reports nothing.
 */
package com.alsatro.sdk.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatro.sdk.ads.interfaces.ad.BXAdInteractionListener;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdInteractionListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAdListener;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.manager.task.TaskManager;
import com.alsatro.sdk.report.ErrorReporter;

import org.json.JSONObject;

/**
 * One ad served by the ad server. Its view shows the ad's title, which is its creative: an ad
 * without one cannot render. Clicking the title is a click; a banner's close button opens the
 * dislike window; interaction and reward ads are shown in a dialog with a close button.
 */
public class BXTemplateAdImpl implements BXTemplateAd {

    /**
     * The index the dialog passes back picks the reason from this same array.
     */
    static final String[] DISLIKE_REASONS = {"不感兴趣", "重复出现", "内容不适"};

    private final Context context;
    private final String format;
    private final String codeId;
    private final JSONObject ad;

    /**
     * Built once and reused; each show re-adds the same view to a new dialog.
     */
    private View templateView;
    /**
     * Once set, getTemplateView never builds a view again, so the ad cannot be shown after
     * destroy.
     */
    private boolean destroyed;
    private Dialog dialog;
    private Runnable rewardTask;

    private BXTemplateAdListener templateAdListener;
    private BXAdInteractionListener interactionListener;
    private BXRewardAdInteractionListener rewardListener;

    BXTemplateAdImpl(Context context, String format, String codeId, JSONObject ad) {
        this.context = context;
        this.format = format;
        this.codeId = codeId;
        this.ad = ad;
    }

    /**
     * Builds the view on first use; null when the ad has no creative or was destroyed.
     */
    @Override
    public View getTemplateView() {
        // An empty or missing title means no creative, so the view stays null and render reports
        // CODE_RENDER_FAILED.
        if (templateView == null && !destroyed && !ad.optString("title").isEmpty()) {
            LinearLayout layout = new LinearLayout(context);
            TextView title = new TextView(context);
            title.setText(ad.optString("title"));
            title.setOnClickListener(v -> onClick());
            layout.addView(title);
            // Only banners get the close button that opens the dislike window.
            if ("banner".equals(format)) {
                Button close = new Button(context);
                close.setText("×");
                close.setOnClickListener(v -> showDislikeWindow());
                layout.addView(close);
            }
            templateView = layout;
        }
        return templateView;
    }

    private void showDislikeWindow() {
        new AlertDialog.Builder(templateView.getContext())
                .setItems(DISLIKE_REASONS, (d, which) -> {
                    // Choosing a reason hides the banner view in place; it is not removed or
                    // destroyed.
                    templateView.setVisibility(View.GONE);
                    if (templateAdListener != null) {
                        templateAdListener.onDislikeSelected(DISLIKE_REASONS[which]);
                    }
                })
                .setOnCancelListener(d -> {
                    if (templateAdListener != null) {
                        templateAdListener.onDislikeWindowCancel();
                    }
                })
                .show();
        if (templateAdListener != null) {
            templateAdListener.onDislikeWindowShow();
        }
    }

    @Override
    public double getBidPrice() {
        // A missing price reads as 0.
        return ad.optDouble("price", 0);
    }

    @Override
    public void biddingSuccess(double price) {
        // The win notice runs on the background executor, and a failure is only logged, never
        // passed to the caller.
        TaskManager.getInstance().getExecutor().execute(() -> {
            try {
                AdServerApi.notifyWin(ad.optString("id"), codeId, price);
            } catch (Throwable ex) {
                ErrorReporter.report("竞价成功上报异常: ", ex);
            }
        });
    }

    @Override
    public void setTemplateAdListener(BXTemplateAdListener listener) {
        templateAdListener = listener;
    }

    @Override
    public void setInteractionAdListener(BXAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setRewardAdListener(BXRewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public boolean isReady() {
        // True only after getTemplateView has built a view; loaders render interaction and reward
        // ads, but a banner or native ad is ready only once its view is asked for.
        return templateView != null;
    }

    @Override
    public void showInteractionAd(Activity activity) {
        show(activity);
    }

    /**
     * The reward is earned once the ad has been shown for its duration; closing earlier earns none.
     */
    @Override
    public void showRewardVideoAd(Activity activity) {
        // The reward is scheduled only when the dialog actually opened.
        if (show(activity)) {
            Handler handler = PlatformSdk.MainThread.getHandler();
            rewardTask = () -> {
                if (rewardListener != null) {
                    rewardListener.onRewardArrived(ad.optString("rewardName"), ad.optInt("rewardAmount"));
                }
            };
            // The duration is in milliseconds: 15000 posts the reward 15 s after showing; a
            // missing duration reads as 0 and posts it on the next main-loop pass.
            handler.postDelayed(rewardTask, ad.optLong("duration"));
        }
    }

    /**
     * Returns false, showing nothing, when there is no view because the title is empty or the ad
     * was destroyed.
     */
    private boolean show(Activity activity) {
        View view = getTemplateView();
        if (view == null) {
            return false;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(view);
        Button close = new Button(activity);
        close.setText("关闭");
        layout.addView(close);
        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            // Closing before the duration ends cancels the pending reward, so no reward is given.
            PlatformSdk.MainThread.getHandler().removeCallbacks(rewardTask);
            // A view can have only one parent, so it is detached here to let a later show add it
            // to a new dialog.
            layout.removeView(view);
            if (interactionListener != null) {
                interactionListener.onAdClose();
            }
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
        });
        dialog.show();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        return true;
    }

    /**
     * A click on the title reaches both listener types when both are set.
     */
    private void onClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Releases the view and any open dialog without reporting a close; the ad is no longer ready.
     */
    @Override
    public void destroy() {
        destroyed = true;
        // Listeners are cleared before dismissing, so the dismiss listener reports no close event.
        templateAdListener = null;
        interactionListener = null;
        rewardListener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Dropping the view makes isReady false.
        templateView = null;
    }
}
