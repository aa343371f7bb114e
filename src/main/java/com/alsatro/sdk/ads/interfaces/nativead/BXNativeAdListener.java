package com.alsatro.sdk.ads.interfaces.nativead;

import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;

/**
 * The feed native ad arrives as a template ad whose view the app places itself.
 */
public interface BXNativeAdListener {

    void onSuccess(BXTemplateAd templateAd);

    void onFailed(int code, String msg);
}
