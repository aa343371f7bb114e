/*
 * Adapts the network SDK's interstitial ads to the mediation interstitial adapter. loadCustomAd
 * reads the placement, name, mute flag and an optional bid payload from serverExtras, then waits
 * for TaurusxInitManager to initialise the SDK before request builds and loads the ad. Load
 * callbacks go to mLoadAdapterListener, and shown, clicked, closed and show-failure callbacks go
 * to mShowListener. showAd displays the ad only when it is ready. getBiddingToken fetches a
 * server-to-server bid token, and clean releases the SDK object.
 */
package com.tradplus.ads.taurusx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taurusx.tax.api.BidManager;
import com.taurusx.tax.api.OnTaurusXInterstitialListener;
import com.taurusx.tax.api.OnTaurusXTokenListener;
import com.taurusx.tax.api.TaurusXAdError;
import com.taurusx.tax.api.TaurusXAds;
import com.taurusx.tax.api.TaurusXInterstitialAds;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public class TaurusxInterstitial extends TPInterstitialAdapter {


    private final static String TAG="TaurusxInterstitial";
    private String mPlacementId;
    private String mName;

    private TaurusXInterstitialAds mTaurusXInterstitialAds;
    /**
     * The "Bidding-Payload" of the last load's serverExtras, so a later load without one makes a
     * plain request.
     */
    private String serverBiddingAdm;
    /**
     * Defaults to 1, which request turns into muted playback unless "video_mute" gives a different
     * number.
     */
    private int isVideoMute = 1;
    @Override
    public void loadCustomAd(final Context contextObject, Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        // Without a load listener there is nowhere to report a result, so no init or load is
        // started.
        if(mLoadAdapterListener==null){
            return;
        }

        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
            serverBiddingAdm = serverExtras.get("Bidding-Payload");
            if(serverExtras.containsKey("name")) {
                mName = serverExtras.get("name");
            }
            String videoMute= serverExtras.get("video_mute");
            if (!TextUtils.isEmpty(videoMute)) {
                // Parsed as a decimal integer, and only exactly 1 mutes: "0" or "2" both play with
                // sound. A non-numeric value throws NumberFormatException before init starts.
                isVideoMute= Integer.parseInt(videoMute);
                Log.i(TAG, "videoMute: "+isVideoMute);
            }
        }


        // request runs only from the init success callback; an init failure is reported with the
        // init error code and message.
        TaurusxInitManager.getInstance().initSDK(contextObject,localExtras,serverExtras, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                request();
            }
            @Override
            public void onFailed(String error, String errorMsg) {
                if(mLoadAdapterListener!=null){
                    TPError mTPError=new TPError("Third-party network SDK failed to init");
                    mTPError.setErrorCode(error);
                    mTPError.setErrorMessage(errorMsg);
                    mLoadAdapterListener.loadAdapterLoadFailed(mTPError);
                }
            }
        });
    }

    private void request() {
        // The ad is built on the mediation SDK's global context, not on contextObject; if that is
        // null the load fails at once.
        Context activity = GlobalTradPlus.getInstance().getContext();
        if (activity==null){
            if(mLoadAdapterListener!=null){
                TPError mTPError=new TPError("Context == null");
                mTPError.setErrorMessage("Context == null");
                mLoadAdapterListener.loadAdapterLoadFailed(mTPError);
            }
            return;
        }
        mTaurusXInterstitialAds = new TaurusXInterstitialAds(activity);
        mTaurusXInterstitialAds.setAdUnitId(mPlacementId);
        mTaurusXInterstitialAds.setChannel("tradplus");
        mTaurusXInterstitialAds.setMute(isVideoMute==1);
        // A non-empty stored bid payload loads that specific bid; otherwise a plain load is
        // requested for the placement.
        if (!TextUtils.isEmpty(serverBiddingAdm)) {
            mTaurusXInterstitialAds.loadInterstitialFromBid(serverBiddingAdm);
        } else {
                mTaurusXInterstitialAds.loadInterstitial();
        }
        mTaurusXInterstitialAds.setListener(new OnTaurusXInterstitialListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded: ");
                if(mLoadAdapterListener!=null) {
                    // The SDK object is handed to the base class and the loaded report carries
                    // null, because the ad is shown later through showAd rather than through a
                    // wrapper object.
                    setNetworkObjectAd(mTaurusXInterstitialAds);
                    mLoadAdapterListener.loadAdapterLoaded(null);
                }
            }

            @Override
            public void onAdShown() {
                Log.i(TAG, "onAdShown: ");
                // Display events go to mShowListener and are dropped while it is null.
                if(mShowListener != null) {
                    mShowListener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked: ");
                if(mShowListener != null) {
                    mShowListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed: ");
                if(mShowListener != null) {
                    mShowListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(TaurusXAdError taurusXAdError) {
                Log.i(TAG, "onAdFailedToLoad: ");
                TPError mTPError = new TPError("Third-party network failed to provide an ad.");
                // A null SDK error still yields a failure report with only the generic message;
                // otherwise the numeric code is passed as text, e.g. 204 becomes "204".
                if (taurusXAdError != null) {
                    int errorCode = taurusXAdError.getCode();
                    String errorMsg = taurusXAdError.getMessage();
                    mTPError.setErrorMessage(errorMsg);
                    mTPError.setErrorCode(errorCode+"");
                    Log.i(TAG, "code :" + errorCode + ", message :" + errorMsg);
                }
                if(mLoadAdapterListener!=null) {
                    mLoadAdapterListener.loadAdapterLoadFailed(mTPError);
                }
            }

            @Override
            public void onAdShowFailed(TaurusXAdError taurusXAdError) {
                // Show failures are reported to the show listener as a video error, not to the
                // load listener.
                Log.i(TAG, "onAdShowFailed: ");
                TPError mTPError = new TPError("Didn't find valid adv.Show Failed");
                if (taurusXAdError != null) {
                    int errorCode = taurusXAdError.getCode();
                    String errorMsg = taurusXAdError.getMessage();
                    mTPError.setErrorMessage(errorMsg);
                    mTPError.setErrorCode(errorCode+"");
                    Log.i(TAG, "code :" + errorCode + ", message :" + errorMsg);
                }
                if(mShowListener!=null) {
                    mShowListener.onAdVideoError(mTPError);
                }
            }

        });
    }

    @Override
    public boolean isReady() {
        // False before the first request and after clean, because the SDK object is null then.
        return mTaurusXInterstitialAds != null && mTaurusXInterstitialAds.isReady();
    }


    @Override
    public void clean() {
        if (mTaurusXInterstitialAds != null) {
            // The listener is detached before destroy so no later callback reaches this adapter,
            // and the field is nulled so isReady then returns false.
            mTaurusXInterstitialAds.setListener(null);
            mTaurusXInterstitialAds.destroy();
            mTaurusXInterstitialAds = null;
        }
    }

    @Override
    public String getNetworkName() {
        return mName;
    }

    @Override
    public String getNetworkVersion() {
        return TaurusXAds.getSdkVersion();
    }


    @Override
    public void showAd() {
        // Nothing happens without a show listener, since every outcome is reported through it. A
        // missing or not-ready ad gets a video error whose message names the reason, and show is
        // not called.
        if(mShowListener != null) {

            TPError mTPError = new TPError("Didn't find valid adv.Show Failed");
            if (mTaurusXInterstitialAds == null) {
                if(mShowListener != null) {
                    mTPError.setErrorMessage("showFailed: mTaurusXInterstitialAds == null");
                    mShowListener.onAdVideoError(mTPError);
                }
            } else {
                if (this.mTaurusXInterstitialAds.isReady()) {
                    this.mTaurusXInterstitialAds.show();
                } else {
                    if(mShowListener!=null) {
                        mTPError.setErrorMessage("showFailed: NOT READY");
                        mShowListener.onAdVideoError(mTPError);
                    }
                }
            }
        }
    }

    @Override
    public void getBiddingToken(final Context context, Map<String,String> s2SBiddingExt, Map<String, Object> localExtras, final OnS2STokenListener onS2STokenListener) {
        try {
            if (s2SBiddingExt!=null && s2SBiddingExt.size() > 0) {
                mPlacementId = s2SBiddingExt.get("placementId");
            }else{
                if (onS2STokenListener!=null)
                    onS2STokenListener.onTokenResult("",null);
                return;
            }
            TaurusxInitManager.getInstance().setInitState("2");
            TaurusxInitManager.getInstance().initSDK(context,localExtras,s2SBiddingExt, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {

                }
                @Override
                public void onFailed(String error, String errorMsg) {

                }
            });
            try {
                BidManager.getInstance().getToken(mPlacementId, new OnTaurusXTokenListener() {
                    @Override
                    public void getToken(String token) {
                        Log.i(TAG, "getToken: "+token);
                        if (onS2STokenListener!=null) {
                            onS2STokenListener.onTokenResult(token,null);
                        }
                    }
                });
            }catch (Throwable e){
                if (onS2STokenListener!=null)
                    onS2STokenListener.onTokenResult("",null);
            }

        }catch (Throwable e){
            if (onS2STokenListener!=null)
                onS2STokenListener.onTokenResult("",null);
        }
    }
}
