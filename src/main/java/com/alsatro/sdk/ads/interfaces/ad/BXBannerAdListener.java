/*
 * One banner load's result: the ad, or a failure code and message.
 */
package com.alsatro.sdk.ads.interfaces.ad;

public interface BXBannerAdListener {

    void onSuccess(BXTemplateAd templateAd);

    void onFailed(int code, String msg);
}
