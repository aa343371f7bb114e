/*
 * One Recorder fills every listener role, so a test can hand the same object to any load call and
 * to the ad's listener setters. Each callback becomes a short string appended to events in arrival
 * order. The success callbacks also store the ad.
 */
package com.alsatro.sdk;

import com.alsatro.sdk.ads.interfaces.ad.BXAdInteractionListener;
import com.alsatro.sdk.ads.interfaces.ad.BXBannerAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXInteractionAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdInteractionListener;
import com.alsatro.sdk.ads.interfaces.ad.BXRewardAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXSplashAdListener;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAd;
import com.alsatro.sdk.ads.interfaces.ad.BXTemplateAdListener;
import com.alsatro.sdk.ads.interfaces.nativead.BXNativeAdListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every BlueX listener at once: records and prints each callback it receives.
 */
public class Recorder implements BXBannerAdListener, BXNativeAdListener, BXSplashAdListener,
        BXInteractionAdListener, BXRewardAdListener, BXTemplateAdListener, BXAdInteractionListener,
        BXRewardAdInteractionListener {

    /**
     * A CopyOnWriteArrayList lets the test thread read the list in await while callbacks append to
     * it.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Set by onSuccess, onLoadSuccess and onRenderSuccess; BlueXSdkTest's load stops waiting once
     * it is non-null.
     */
    public BXTemplateAd ad;
    private final String name;

    public Recorder(String name) {
        this.name = name;
    }

    /**
     * Only the printed line carries the name, so assertions compare bare events such as "loaded".
     */
    public void on(String event) {
        System.out.println(name + ": " + event);
        events.add(event);
    }

    public boolean has(String event) {
        return events.contains(event);
    }

    @Override
    public void onSuccess(BXTemplateAd templateAd) {
        ad = templateAd;
        on("loaded");
    }

    /**
     * Both load-failure callbacks record "failed <code>", e.g. "failed 40004", which load's wait
     * condition matches.
     */
    @Override
    public void onFailed(int code, String msg) {
        on("failed " + code);
    }

    @Override
    public void onLoadSuccess(BXTemplateAd templateAd) {
        ad = templateAd;
        on("loaded");
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        on("failed " + code);
    }

    @Override
    public void onRenderSuccess(BXTemplateAd templateAd) {
        ad = templateAd;
        on("rendered");
    }

    /**
     * onRenderFailed and onRenderFail record the same text, so tests don't depend on which
     * listener interface fired.
     */
    @Override
    public void onRenderFailed(int code, String msg) {
        on("render failed " + code);
    }

    @Override
    public void onRenderFail(int code, String msg) {
        on("render failed " + code);
    }

    @Override
    public void onDislikeWindowShow() {
        on("dislike window");
    }

    @Override
    public void onDislikeSelected(String reason) {
        on("disliked " + reason);
    }

    @Override
    public void onDislikeWindowCancel() {
        on("dislike cancelled");
    }

    @Override
    public void onAdShow() {
        on("shown");
    }

    @Override
    public void onAdClick() {
        on("clicked");
    }

    /**
     * The amount comes before the name: amount 50 and name "coins" give "reward 50 coins".
     */
    @Override
    public void onRewardArrived(String rewardName, int rewardAmount) {
        on("reward " + rewardAmount + " " + rewardName);
    }

    @Override
    public void onAdClose() {
        on("closed");
    }
}
