/*
 * Receives the show, click and close events of a displayed ad.
 */
package com.alsatro.sdk.ads.interfaces.ad;

public interface BXAdInteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
