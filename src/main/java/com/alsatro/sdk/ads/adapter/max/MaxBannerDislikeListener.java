/*
 * Forwards the dislike window of one loaded BlueX banner to MAX. The window opening over the banner
 * is reported as the banner expanding; a cancel collapses it again; choosing a reason collapses it
 * and hides the banner, whose view the BlueX SDK has then made invisible.
 */
package com.alsatro.sdk.ads.adapter.max;

import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAdListener;
import com.alsatro.sdk.util.AdLogger;

class MaxBannerDislikeListener implements BXTemplateAdListener {
    public final MaxAdViewAdapterListener listener;

    @Override
    public void onDislikeWindowShow() {
        AdLogger.debug("Max-Banner->不喜欢弹窗展示");
        if (listener != null) {
            listener.onAdViewAdExpanded();
        }
    }

    @Override
    public void onDislikeSelected(String reason) {
        AdLogger.debug("Max-Banner->不喜欢原因: " + reason);
        if (listener != null) {
            listener.onAdViewAdCollapsed();
            listener.onAdViewAdHidden();
        }
    }

    @Override
    public void onDislikeWindowCancel() {
        AdLogger.debug("Max-Banner->不喜欢弹窗取消");
        if (listener != null) {
            listener.onAdViewAdCollapsed();
        }
    }

    public MaxBannerDislikeListener(MaxAdViewAdapterListener listener) {
        this.listener = listener;
    }
}
