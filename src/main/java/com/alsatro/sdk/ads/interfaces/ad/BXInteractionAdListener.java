/*
 * One interaction ad's load result and, after a successful load, its render result.
 */
package com.alsatro.sdk.ads.interfaces.ad;

public interface BXInteractionAdListener {

    void onLoadSuccess(BXTemplateAd templateAd);

    void onLoadFailed(int code, String msg);

    void onRenderSuccess(BXTemplateAd templateAd);

    void onRenderFailed(int code, String msg);
}
