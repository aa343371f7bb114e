package com.alsatro.sdk.ads.interfaces.ad;

/**
 * The splash ad arrives as a template ad whose view the app places itself.
 */
public interface BXSplashAdListener {

    void onSuccess(BXTemplateAd templateAd);

    void onFailed(int code, String msg);
}
