/*
 * Connects a native ad SDK to the mediation framework's native adapter. loadCustomAd reads the
 * placement id, bidding payload and name from the server extras and an image-download flag from
 * the local extras, then starts the SDK through ColumbusInitManager. request() runs only after
 * init succeeds: it creates a NativeAd with a listener and starts either a bid load or a plain
 * load. On the first load, the SDK ad is wrapped in ColumbusNativeAd and passed to
 * downloadAndCallback, and later click and impression events are forwarded to that wrapper.
 * getBiddingToken uses the same init path to return a server-to-server token, or an empty string
 * on failure.
 */
package com.tradplus.ads.columbus;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdapter;
import com.tradplus.ads.base.common.TPError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.AdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAd;
import com.zeus.gmc.sdk.mobileads.columbus.bid.BidderTokenProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColumbusNative extends TPNativeAdapter {

    private static final String TAG = "ColumbusNative";
    /**
     * Built on the first successful load; click and impression events are forwarded to it and are
     * ignored while it is still null.
     */
    private ColumbusNativeAd columbusNativeAd;

    @Override
    public String getNetworkName() {
        return mName;
    }

    private String mPlacementId;
    /**
     * The "Bidding-Payload" extra of the last load, so a later load without it loads by placement
     * id alone.
     */
    private String serverBiddingAdm;
    private String mName;
    /**
     * Starts as false; only the exact string "true" under "need_down_load_img" turns it on.
     */
    private boolean mNeedDownloadImg = false;
    private NativeAd nativeAd;
    /**
     * First-load guard: set to 1 the first time onAdLoaded runs, and nothing in this class resets
     * it.
     */
    private int onAdLoaded =0;

    private static ConcurrentHashMap<String, String> mBiddingToken;

    public static synchronized ConcurrentHashMap<String, String> getInstance() {
        if (mBiddingToken == null) {
            mBiddingToken = new ConcurrentHashMap<>();
        }
        return mBiddingToken;
    }

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras,
                             Map<String, String> serverExtras) {

        // With no load listener, no result could be reported, so the load stops before any SDK
        // work.
        if(mLoadAdapterListener==null){
            return;
        }

        if(serverExtras != null && serverExtras.size() > 0) {
            mPlacementId =
                    serverExtras.get("placementId");

            serverBiddingAdm = serverExtras.get("Bidding-Payload");
            if (serverExtras.containsKey("name")){
                mName = serverExtras.get("name");
            }
        }

        // The value is cast to String, so it must be stored as a String; any value other than
        // "true", such as "TRUE" or "1", leaves the download off.
        if(localExtras != null && localExtras.size() > 0) {
            if(localExtras.containsKey("need_down_load_img")){
                String needDownloadImg = (String) localExtras.get("need_down_load_img");
                mNeedDownloadImg = "true".equals(needDownloadImg);
            }
        }

        // request() runs only from the init success callback; an init failure is reported with the
        // manager's code and message.
        ColumbusInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                request();
            }

            @Override
            public void onFailed(String code, String message) {
                if (mLoadAdapterListener != null) {
                    TPError tpError = new TPError("Third-party network SDK failed to init");
                    tpError.setErrorCode(code);
                    tpError.setErrorMessage(message);
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }
        });
    }

    private void request() {

        // The context comes from GlobalTradPlus, not from the loadCustomAd argument; a null
        // context fails the load before any NativeAd is created.
        Context context = GlobalTradPlus.getInstance().getContext();
        if(context == null) {
            if (mLoadAdapterListener != null) {
                TPError tpError = new TPError("Context == null");
                mLoadAdapterListener.loadAdapterLoadFailed(tpError);
            }
            return;
        }

        nativeAd = new NativeAd(context, mPlacementId);
        nativeAd.setAdEventListener(new AdListener() {

            @Override
            public void onAdLoaded(NativeAd ad) {
                Log.i(TAG, "onAdLoaded: ");

                // Only the first onAdLoaded builds the wrapper and reports; any later call is
                // ignored.
                if(onAdLoaded ==0){

                    onAdLoaded = 1;

                    // A map holding "native_need_hight" = true is passed to setNetworkhashMap
                    // before the wrapper is created.
                    Map<String, Object> networkAdinfo = new HashMap<>();
                    boolean hightAd = true;
                    networkAdinfo.put("native_need_hight",hightAd);
                    setNetworkhashMap(networkAdinfo);
                    columbusNativeAd = new ColumbusNativeAd(context, ad);
                    // On success, mLoadAdapterListener is not called directly here; the wrapper
                    // and the flag read in loadCustomAd go to downloadAndCallback instead.
                    downloadAndCallback(columbusNativeAd, mNeedDownloadImg);
                }

            }

            @Override
            public void onAdError(AdError adError) {
                Log.i(TAG, "onAdError: ");
                // The error object is built even when no load listener is set; a null AdError
                // gives a failure with no code or message.
                TPError tpError = new TPError("Third-party network failed to provide an ad.");
                if (adError != null){
                    int code = adError.getErrorCode();
                    String message = adError.getErrorMessage();
                    tpError.setErrorMessage(message);
                    tpError.setErrorCode(code +"");
                    Log.i(TAG, "code :" + code + ", message :" + message);
                }
                if(mLoadAdapterListener != null) {
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                Log.i(TAG, "onAdClicked: ");
                if(columbusNativeAd != null){
                    columbusNativeAd.adClicked();
                }

            }

            @Override
            public void onLoggingImpression(NativeAd ad) {
                Log.i(TAG, "onLoggingImpression: ");
                if(columbusNativeAd != null){
                    columbusNativeAd.adShown();
                }
            }
        });
        Log.i(TAG, "nativeAd.loadAd: " + serverBiddingAdm);

            // An empty payload means a plain load by placement id; any other value is passed to
            // loadAdWithBid.
            if(TextUtils.isEmpty(serverBiddingAdm)){
                nativeAd.loadAd();
            } else {
                nativeAd.loadAdWithBid(serverBiddingAdm);
            }
    }

    @Override
    public void clean() {
        // Only the SDK ad is destroyed; the nativeAd and columbusNativeAd fields keep their
        // references.
        if(nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public String getNetworkVersion() {
        return AdGlobalSdk.getColumbusVersion();
    }

    @Override
    public void getBiddingToken(final Context context, Map<String, String> serverExtras,
                                Map<String, Object> localExtras, final TPBaseAdapter.OnS2STokenListener onS2STokenListener) {
        // Synchronous exceptions, init failure, or an exception while reading the token are all
        // answered with an empty token string.
        try{
            final String placementId;
            if(serverExtras != null && serverExtras.size() > 0) {
                placementId = serverExtras.get("placementId");
            } else {
                placementId = null;
            }
            // Sets the init manager's state to "2" before every init started for a token.
            ColumbusInitManager.getInstance().setInitState("2");

            ColumbusInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    try {
                        // Runs only after init succeeds, for the placement id from the server
                        // extras, which is null when no extras were given.
                        String s2sToken = BidderTokenProvider.getBidToken(context, placementId);

                        Log.i(TAG, "placementId == " + placementId + ", getBiddingToken: " + s2sToken);
                        if (onS2STokenListener != null) {
                            onS2STokenListener.onTokenResult(s2sToken, null);
                        }
                    }catch (Throwable t) {
                        if (onS2STokenListener != null) {
                            onS2STokenListener.onTokenResult("", null);
                        }
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    if (onS2STokenListener != null) {
                        onS2STokenListener.onTokenResult("", null);
                    }
                }
            });
        }catch (Throwable e) {
            if (onS2STokenListener != null) {
                onS2STokenListener.onTokenResult("", null);
            }
        }
    }

}
