package com.alsatro.sdk.ads.interfaces.ad;

import android.app.Activity;
import android.view.View;

public interface BXTemplateAd {

    View getTemplateView();

    /**
     * The price the ad server quoted for this ad.
     */
    double getBidPrice();

    /**
     * Reports to the ad server that this ad won at the given price.
     */
    void biddingSuccess(double price);

    void setTemplateAdListener(BXTemplateAdListener listener);

    void setInteractionAdListener(BXAdInteractionListener listener);

    void setRewardAdListener(BXRewardAdInteractionListener listener);

    /**
     * True once the ad has rendered and until it is destroyed.
     */
    boolean isReady();

    void showInteractionAd(Activity activity);

    void showRewardVideoAd(Activity activity);

    void destroy();
}
