/*
 * One rewarded ad's load result and, after a successful load, its render result.
 */
package com.alsatro.sdk.ads.interfaces.ad;

public interface BXRewardAdListener {

    void onLoadSuccess(BXTemplateAd templateAd);

    void onLoadFailed(int code, String msg);

    void onRenderSuccess(BXTemplateAd templateAd);

    void onRenderFail(int code, String msg);
}
