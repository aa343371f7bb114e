/*
 * Stands in for the TradPlus SDK's show listener: the display events of a loaded ad, and a show
 * failure as a video error.
 */
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.common.TPError;

public interface TPShowAdapterListener {
    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdVideoError(TPError error);
}
