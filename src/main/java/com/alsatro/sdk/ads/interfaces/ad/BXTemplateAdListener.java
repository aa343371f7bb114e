package com.alsatro.sdk.ads.interfaces.ad;

/**
 * Events of the dislike window that a banner's close button opens.
 */
public interface BXTemplateAdListener {

    void onDislikeWindowShow();

    void onDislikeSelected(String reason);

    void onDislikeWindowCancel();
}
