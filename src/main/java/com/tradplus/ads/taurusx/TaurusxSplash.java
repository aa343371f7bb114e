/*
 * Loads and shows a TaurusX app-open (splash) ad for the TradPlus mediation layer and supplies a
 * bidding token. loadCustomAd reads the placement id, an optional bid payload, the network name
 * and a video_mute setting from the server extras, then asks TaurusxInitManager to initialise the
 * SDK. On success, request() builds TaurusXAppOpenAds, applies the mute setting, attaches a
 * listener and then loads. Load results go to mLoadAdapterListener, and display events go to
 * mShowListener. showAd and isReady depend on that object having been built and reporting ready,
 * and clean destroys it. getBiddingToken initialises without waiting and asks BidManager for a
 * token, answering with an empty string on any error.
 */
package com.tradplus.ads.taurusx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taurusx.tax.api.BidManager;
import com.taurusx.tax.api.OnTaurusXAppOpenAdListener;
import com.taurusx.tax.api.OnTaurusXTokenListener;
import com.taurusx.tax.api.TaurusXAdError;
import com.taurusx.tax.api.TaurusXAds;
import com.taurusx.tax.api.TaurusXAppOpenAds;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.splash.TPSplashAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public class TaurusxSplash extends TPSplashAdapter {
    private static final String TAG = "TaurusxSplash";
    /**
     * Set by both loadCustomAd and getBiddingToken, so whichever ran last decides the ad unit used
     * by request().
     */
    private String mPlacementId;
    private TaurusXAppOpenAds taurusXAppOpenAds;
    private int isVideoMute = 1;//default mute; if 1 mute ; 0 unmute
    private String mName;
    /**
     * The payload of the last load, so a later load that brings none makes a plain request.
     */
    private String serverBiddingAdm;

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // Without a load listener no result could be reported, so the method returns before
        // reading extras or starting init.
        if (mLoadAdapterListener == null) {
            return;
        }

        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
            serverBiddingAdm = serverExtras.get("Bidding-Payload");
            if (serverExtras.containsKey("name")) mName = serverExtras.get("name");

            //video_mute
            String isVidoeMuteStr = serverExtras.get("video_mute");
            if (!TextUtils.isEmpty(isVidoeMuteStr)) {
                // When "video_mute" is absent or empty, the previous value stays, which is 1 on
                // first use.
                isVideoMute = Integer.parseInt(isVidoeMuteStr);
                Log.i(TAG, "videoMute: " + isVideoMute);
            }
        }

        // request() runs only after a successful init. An init failure forwards the SDK's code and
        // message as a load failure.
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
        // Uses the global TradPlus context rather than the one given to loadCustomAd. Without one,
        // the load fails at once.
        Context context = GlobalTradPlus.getInstance().getContext();
        if (context == null) {
            if (mLoadAdapterListener != null) {
                TPError tpError = new TPError("Context == null");
                tpError.setErrorMessage("Context == null");
                mLoadAdapterListener.loadAdapterLoadFailed(tpError);
            }
            return;
        }
        taurusXAppOpenAds = new TaurusXAppOpenAds(context);
        taurusXAppOpenAds.setAdUnitId(mPlacementId);
        taurusXAppOpenAds.setChannel("tradplus");

        taurusXAppOpenAds.setMute(isVideoMute == 1);

        // The listener is attached before either load call below, so the load result callbacks
        // reach it.
        taurusXAppOpenAds.setListener(new OnTaurusXAppOpenAdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded: ");
                if (mLoadAdapterListener != null) {
                    // Registers the SDK object with the base adapter before reporting success. The
                    // loaded callback carries no payload, only null.
                    setNetworkObjectAd(taurusXAppOpenAds);
                    mLoadAdapterListener.loadAdapterLoaded(null);
                }
            }

            @Override
            public void onAdFailedToLoad(TaurusXAdError taurusXAdError) {
                Log.i(TAG, "onAdFailedToLoad: ");
                // Uses the same base message as show failures. When the SDK supplies an error, its
                // message and its code, written as text, fill in the details.
                TPError tpError = new TPError("Didn't find valid adv.Show Failed");
                if (taurusXAdError != null) {
                    int errorCode = taurusXAdError.getCode();
                    String message = taurusXAdError.getMessage();
                    tpError.setErrorMessage(message);
                    tpError.setErrorCode(""+errorCode);
                    Log.i(TAG, "code :" + errorCode + ", message :" + message);
                }
                if (mLoadAdapterListener != null) {
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }

            }

            @Override
            public void onAdShown() {
                Log.i(TAG, "onAdShown: ");
                if (mShowListener != null) {
                    mShowListener.onAdShown();
                }
            }

            @Override
            public void onAdShowFailed(TaurusXAdError taurusXAdError) {
                Log.i(TAG, "onAdShowFailed: ");
                TPError tpError = new TPError("Didn't find valid adv.Show Failed");
                if (taurusXAdError != null) {
                    int errorCode = taurusXAdError.getCode();
                    String message = taurusXAdError.getMessage();
                    tpError.setErrorMessage(message);
                    tpError.setErrorCode(""+errorCode);
                    Log.i(TAG, "code :" + errorCode + ", message :" + message);
                }
                if (mShowListener != null) {
                    // A show-time failure is reported through onAdVideoError, the same path showAd
                    // uses for its own failures.
                    mShowListener.onAdVideoError(tpError);
                }
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed: ");
                if (mShowListener != null) {
                    mShowListener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked: ");
                if (mShowListener != null) {
                    mShowListener.onAdClicked();
                }
            }
        });

        // A non-empty bid payload selects the bid-response load. Otherwise a normal load runs for
        // the configured ad unit.
        if (!TextUtils.isEmpty(serverBiddingAdm)) {
            taurusXAppOpenAds.loadAdFromBid(serverBiddingAdm);
        } else {
            taurusXAppOpenAds.loadAd();
        }

    }

    @Override
    public void showAd() {
        // With no show listener, nothing happens at all, not even show(), because failures could
        // not be reported.
        if (mShowListener != null) {
            TPError tpError = new TPError("Didn't find valid adv.Show Failed");
            // Reached when no load has built the object or clean() has already cleared it.
            if (taurusXAppOpenAds == null) {
                if (mShowListener != null) {
                    tpError.setErrorMessage("showFailed: taurusXAppOpenAds == null");
                    mShowListener.onAdVideoError(tpError);
                }
                return;
            }
            // show() is called only when the SDK reports the ad ready. Otherwise the caller gets a
            // "NOT READY" error rather than a silent no-op.
            if (taurusXAppOpenAds.isReady()) {
                taurusXAppOpenAds.show();
            } else {
                if (mShowListener != null) {
                    tpError.setErrorMessage("showFailed: NOT READY");
                    mShowListener.onAdVideoError(tpError);
                }
            }
        }
    }

    @Override
    public void clean() {
        if (taurusXAppOpenAds != null) {
            // Destroys the SDK object and drops it. Afterwards isReady returns false and showAd
            // reports the null-object error.
            taurusXAppOpenAds.destroy();
            taurusXAppOpenAds = null;
        }
    }

    @Override
    public boolean isReady() {
        // Checks for null first, so it is false both before any load and after clean().
        return taurusXAppOpenAds != null && taurusXAppOpenAds.isReady();
    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverParams, Map<String, Object> localParams, final TPBaseAdapter.OnS2STokenListener onS2STokenListener) {
        try {
            // Null or empty params produce an empty token, and nothing more is done.
            if (serverParams != null && serverParams.size() > 0) {
                mPlacementId = serverParams.get("placementId");
            } else {
                if (onS2STokenListener != null) {
                    onS2STokenListener.onTokenResult("", null);
                }
                return;
            }

            TaurusxInitManager.getInstance().setInitState("2");
            // Both callbacks are empty, so the token request does not wait for init to complete.
            TaurusxInitManager.getInstance().initSDK(context, localParams, serverParams, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                }
            });
            try {
                // Whatever string the SDK returns is forwarded as is. A Throwable from getToken
                // becomes an empty token.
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
            // Any other failure in this method, such as from the init call, is also answered with
            // an empty token.
            if (onS2STokenListener != null) {
                onS2STokenListener.onTokenResult("", null);
            }
        }
    }

    @Override
    public String getNetworkName() {
        // Returns null unless a load's server extras included "name".
        return mName;
    }

    @Override
    public String getNetworkVersion() {
        return TaurusXAds.getSdkVersion();
    }
}
