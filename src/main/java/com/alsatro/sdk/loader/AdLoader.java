package com.alsatro.sdk.loader;

import android.content.Context;
import android.os.Handler;

import com.alsatro.sdk.ads.config.BXAdConfig;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.common.core.PlatformSdk;
import com.alsatro.sdk.manager.task.TaskManager;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The request path that every format's loader shares: it asks the ad server for an ad off the
 * main thread and reports the built ad, or a failure code and message, on the main thread.
 */
public abstract class AdLoader {

    public static final int CODE_NOT_INIT = 40001;
    public static final int CODE_REQUEST_FAILED = 40002;
    public static final int CODE_NO_AD = 40004;
    public static final int CODE_RENDER_FAILED = 40005;

    protected void request(Context context, BXAdConfig config, String format,
                           Consumer<BXTemplateAdImpl> onAd, BiConsumer<Integer, String> onFailed) {
        ExecutorService executor = TaskManager.getInstance().getExecutor();
        Handler handler = PlatformSdk.MainThread.getHandler();
        if (executor == null || handler == null) {
            onFailed.accept(CODE_NOT_INIT, "BlueXSdk is not initialised");
            return;
        }
        String codeId = config.getCodeId();
        executor.execute(() -> {
            try {
                JSONObject ad = AdServerApi.requestAd(codeId, format);
                if (ad == null) {
                    handler.post(() -> onFailed.accept(CODE_NO_AD, "no ad for codeId " + codeId));
                } else {
                    BXTemplateAdImpl templateAd = new BXTemplateAdImpl(context, format, codeId, ad);
                    handler.post(() -> onAd.accept(templateAd));
                }
            } catch (Throwable ex) {
                handler.post(() -> onFailed.accept(CODE_REQUEST_FAILED, "ad request failed: " + ex));
            }
        });
    }

    /**
     * Renders a loaded interaction or reward ad's view and reports the outcome.
     */
    protected static void render(BXTemplateAdImpl ad, Consumer<BXTemplateAd> onRendered,
                                 BiConsumer<Integer, String> onFailed) {
        if (ad.getTemplateView() != null) {
            onRendered.accept(ad);
        } else {
            onFailed.accept(CODE_RENDER_FAILED, "the ad has no creative to render");
        }
    }
}
