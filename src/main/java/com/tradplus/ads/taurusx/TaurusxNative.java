/*
 * Loads a TaurusX native ad for the TradPlus mediation layer and also supplies a server-to-server
 * bidding token. loadCustomAd reads the placement id, an optional bid payload and the network name
 * from the server extras, and an image-download flag from the local extras. It then asks
 * TaurusxInitManager to initialise the SDK, and only on success does request() build the native
 * ads object and load from the payload or by placement id. A loaded ad is wrapped in
 * TaurusxNativeAd and handed to downloadAndCallback, and later click and impression events are
 * forwarded to that wrapper. getBiddingToken runs on its own and answers with an empty token
 * whenever anything throws.
 */
package com.tradplus.ads.taurusx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taurusx.tax.api.BidManager;
import com.taurusx.tax.api.OnTaurusXNativeListener;
import com.taurusx.tax.api.OnTaurusXTokenListener;
import com.taurusx.tax.api.TaurusXAdError;
import com.taurusx.tax.api.TaurusXAds;
import com.taurusx.tax.api.TaurusXNativeAds;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public class TaurusxNative extends TPNativeAdapter {

    private static final String TAG = "TaurusxNative";
    /**
     * Written by both loadCustomAd and getBiddingToken, so whichever of them ran last decides the
     * placement used.
     */
    private String mPlacementId;
    private TaurusXNativeAds mTaurusXNativeAds;
    /**
     * Created only in onAdLoaded. Until then it is null, and any click or impression callbacks are
     * dropped.
     */
    private TaurusxNativeAd mTaurusxNativeAd;
    private String mName;
    /**
     * The payload of the last load, so a later load that brings none makes a plain request.
     */
    private String serverBiddingAdm;
    /**
     * Becomes true only when the local extras map "need_down_load_img" to the string "true", and
     * it is never reset to false here. Its value is passed to downloadAndCallback.
     */
    private boolean mNeedDownloadImg = false;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // Without a load listener there is no way to report a result, so nothing is read or
        // loaded.
        if (mLoadAdapterListener == null) {
            return;
        }

        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
            serverBiddingAdm = serverExtras.get("Bidding-Payload");
            if (serverExtras.containsKey("name")) mName = serverExtras.get("name");
        }
        if (localExtras != null && localExtras.size() > 0) {
            // The value is cast to String before the comparison. A missing key or any other text
            // leaves the flag unchanged.
            if (localExtras.containsKey("need_down_load_img") && ((String) localExtras.get("need_down_load_img")).equals("true"))
                mNeedDownloadImg = true;
        }

        // The request starts only after init succeeds. On failure, the SDK's own code and message
        // are forwarded in the TPError.
        TaurusxInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                request();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (mLoadAdapterListener != null) {
                    TPError tpError = new TPError("Third-party network SDK failed to init");
                    tpError.setErrorCode(errorCode);
                    tpError.setErrorMessage(errorMsg);

                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }
        });
    }

    private void request() {
        // Uses the global TradPlus context, not the context passed to loadCustomAd. Without one,
        // the load fails immediately.
        Context activity = GlobalTradPlus.getInstance().getContext();
        if (activity == null) {
            if (mLoadAdapterListener != null) {
                TPError tpError = new TPError("Context == null");
                tpError.setErrorMessage("Context == null");
                mLoadAdapterListener.loadAdapterLoadFailed(tpError);
            }
            return;
        }
        mTaurusXNativeAds = new TaurusXNativeAds(activity);
        mTaurusXNativeAds.setChannel("tradplus");

        mTaurusXNativeAds.setAdUnitId(mPlacementId);

        // A non-empty payload selects the bid-response load path. Otherwise a normal load for
        // mPlacementId runs.
        if (!TextUtils.isEmpty(serverBiddingAdm)) {
            mTaurusXNativeAds.loadNativeFromBid(serverBiddingAdm);
        } else {
            mTaurusXNativeAds.loadNative();
        }

        mTaurusXNativeAds.setListener(new OnTaurusXNativeListener() {
            @Override
            public void onAdLoaded(TaurusXNativeAds taurusNativeAds) {
                Log.i(TAG, "onAdLoaded: ");
                Context activity = GlobalTradPlus.getInstance().getContext();
                // A loaded callback still counts as a failure when the SDK object or the global
                // context is missing.
                if (taurusNativeAds == null || activity == null) {
                    if (mLoadAdapterListener != null) {
                        TPError tpError = new TPError("Third-party network failed to provide an ad.");
                        tpError.setErrorMessage("taurusXNativeAds == null || Context == null");
                        mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                    }
                    return;
                }
                // The wrapper is kept in a field so that the later onClicked and onImpression
                // callbacks can reach it.
                mTaurusxNativeAd = new TaurusxNativeAd(activity, taurusNativeAds);
                downloadAndCallback(mTaurusxNativeAd, mNeedDownloadImg);
            }

            @Override
            public void onAdFailedToLoad(TaurusXAdError taurusXAdError) {
                TPError tpError = new TPError("Third-party network failed to provide an ad.");
                if (taurusXAdError != null) {
                    int errorCode = taurusXAdError.getCode();
                    String message = taurusXAdError.getMessage();
                    tpError.setErrorMessage(message);
                    // The SDK's integer code is stored as text, so code 3 becomes "3".
                    tpError.setErrorCode(""+errorCode);
                    Log.i(TAG, "code :" + errorCode + ", message :" + message);
                }
                if (mLoadAdapterListener != null) {
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }

            @Override
            public void onClicked() {
                Log.i(TAG, "onClicked: ");
                if (mTaurusxNativeAd != null){
                    mTaurusxNativeAd.onAdClick();
                }
            }

            @Override
            public void onImpression() {
                Log.i(TAG, "onImpression: ");
                if (mTaurusxNativeAd != null) {
                    mTaurusxNativeAd.onAdShown();
                }
            }
        });
    }

    @Override
    public void clean() {
        Log.i(TAG, "clean: ");
        // Removing the listener stops later SDK events from reaching this adapter.
        // mTaurusxNativeAd is left as it is.
        if (mTaurusXNativeAds != null) {
            mTaurusXNativeAds.setListener(null);
            mTaurusXNativeAds = null;
        }
    }

    @Override
    public String getNetworkName() {
        // Null unless the server extras of a load contained "name".
        return mName;
    }

    @Override
    public String getNetworkVersion() {
        return TaurusXAds.getSdkVersion();
    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverParams, Map<String, Object> localParams, final TPBaseAdapter.OnS2STokenListener onS2STokenListener) {
        try {
            // Null or empty server params give an empty token, and nothing more is done.
            if (serverParams != null && serverParams.size() > 0) {
                mPlacementId = serverParams.get("placementId");
            } else {
                if (onS2STokenListener != null) {
                    onS2STokenListener.onTokenResult("", null);
                }
                return;
            }

            TaurusxInitManager.getInstance().setInitState("2");
            // Both callbacks are empty, so the token request below does not wait for init to
            // finish.
            TaurusxInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                }
            });
            try {
                // The token string is passed through unchanged. A Throwable thrown by getToken
                // itself becomes an empty token.
                BidManager.getInstance().getToken(mPlacementId, new OnTaurusXTokenListener() {
                    @Override
                    public void getToken(String s) {
                        Log.i(TAG, "getToken: " + s);
                        if (onS2STokenListener != null) {
                                onS2STokenListener.onTokenResult(s, null);
                        }
                    }
                });
            } catch (Throwable throwable) {
                if (onS2STokenListener != null) {
                    onS2STokenListener.onTokenResult("", null);
                }
            }
        } catch (Throwable e) {
            // Catches anything thrown earlier, such as by the init call, and answers with an empty
            // token.
            if (onS2STokenListener != null) {
                onS2STokenListener.onTokenResult("", null);
            }
        }
    }

}
