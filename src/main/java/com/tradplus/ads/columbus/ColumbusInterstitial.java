/*
 * Connects an interstitial ad SDK to the mediation framework's interstitial adapter. loadCustomAd
 * reads the placement id, bidding payload and network name from the server extras, then asks
 * ColumbusInitManager to start the SDK. Only after init succeeds does request() build an
 * InterstitialAd, attach a listener and start either a bid load or a plain load. Load results go
 * to mLoadAdapterListener, and impression, click and close events go to mShowListener, which
 * showAd needs. getBiddingToken runs the same init path separately to fetch a server-to-server
 * token, and clean releases the ad.
 */
package com.tradplus.ads.columbus;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;
import com.tradplus.ads.base.common.TPError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.bid.BidderTokenProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColumbusInterstitial extends TPInterstitialAdapter {

    private static final String TAG = "ColumbusInterstitial";

    @Override
    public String getNetworkName() {
        // Returns the "name" value that loadCustomAd read from the server extras; it is null until
        // such a load has run.
        return mName;
    }

    private String mPlacementId ;
    /**
     * The "Bidding-Payload" extra of the last load, so a later load without it loads by placement
     * id alone.
     */
    private String serverBiddingAdm;
    private String mName;
    private InterstitialAd mInterstitialAd;
    /**
     * Guard flag set to 1 on the first onAdLoaded, so the load listener hears loadAdapterLoaded at
     * most once per adapter instance; nothing in this class resets it.
     */
    private int onLoaded =0;

    /**
     * Lazily created static map shared by all instances; getInstance is synchronized so that two
     * threads cannot each create their own map.
     */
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
        // With no load listener, neither success nor failure could be reported, so the load stops
        // before any SDK work.
        if(mLoadAdapterListener==null){
            return;
        }
        // A null or empty extras map leaves the placement id, payload and name at their earlier
        // values, which are null on first use.
        if(serverExtras != null && serverExtras.size() > 0) {
            mPlacementId =
                    serverExtras.get("placementId");

            serverBiddingAdm = serverExtras.get("Bidding-Payload");
            if (serverExtras.containsKey("name")){
                mName = serverExtras.get("name");
            }
        }

        // request() runs inside the init callback, so no ad is created before the SDK reports that
        // it is ready; an init failure is passed on with the manager's own code and message.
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
        // The context comes from GlobalTradPlus, not from the loadCustomAd argument; if it is
        // null, the load fails at once and no ad is created.
        Context context = GlobalTradPlus.getInstance().getContext();
        if(context == null) {
            if (mLoadAdapterListener != null) {
                TPError tpError = new TPError("Context == null");
                mLoadAdapterListener.loadAdapterLoadFailed(tpError);
            }
            return;
        }

        // The ad is kept in a field so that isReady, showAd and clean can reach it later.
        mInterstitialAd = new InterstitialAd(context, mPlacementId);

        mInterstitialAd.setAdEventListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded: ");
                if(mLoadAdapterListener!=null && onLoaded ==0){
                    onLoaded =1;
                    // The ad object is handed to the base adapter before loadAdapterLoaded is
                    // called.
                    setNetworkObjectAd(mInterstitialAd);
                    mLoadAdapterListener.loadAdapterLoaded(null);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                Log.i(TAG, "onError: ");
                if (mLoadAdapterListener != null) {
                    TPError tpError = new TPError("Third-party network failed to provide an ad.");
                    // A null AdError still produces a failure, only without a code or message; the
                    // int code becomes a string, so 3 becomes "3".
                    if (adError != null){
                        int errorCode = adError.getErrorCode();
                        String errorMessage = adError.getErrorMessage();
                        tpError.setErrorCode(errorCode+"");
                        tpError.setErrorMessage( errorMessage);

                        Log.i(TAG, "onError errorCode : " + errorCode + ", errorMessage :" + errorMessage);
                    }
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }

            @Override
            public void onLoggingImpression() {
                Log.i(TAG, "onLoggingImpression: ");
                // Impression, click and close map one to one onto the show listener, and they are
                // dropped when no show listener is set.
                if (mShowListener != null) {
                    mShowListener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked: ");
                if (mShowListener != null) {
                    mShowListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed: ");
                if (mShowListener != null) {
                    mShowListener.onAdClosed();
                }
            }
        });

        Log.i(TAG, "InterstitialAd.loadAd: " + serverBiddingAdm);

        // A non-empty payload selects loadAdWithBid; otherwise the ad loads by placement id alone
        // through loadAd.
        if(!TextUtils.isEmpty(serverBiddingAdm)){
            mInterstitialAd.loadAdWithBid(serverBiddingAdm);
        } else {
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        // Returns false before request() has created an ad, after clean(), and until the SDK
        // reports the ad as loaded.
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
    }

    @Override
    public String getNetworkVersion() {
        return AdGlobalSdk.getColumbusVersion();
    }

    @Override
    public void clean() {
        // The listener is detached before destroy, and the field is nulled so that isReady returns
        // false and showAd reports an error afterwards.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(null);
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    public void showAd() {
        // With no show listener, neither display nor failure could be reported, so the call does
        // nothing.
        if(mShowListener == null) {
            return;
        }

        if(mInterstitialAd == null) {
            TPError tpError = new TPError("Didn't find valid adv.Show Failed");
            tpError.setErrorMessage("mInterstitialAd == null");
            mShowListener.onAdVideoError(tpError);
            return;
        }

        // registerViewForInteraction triggers display; the shown, clicked and closed events then
        // arrive through the listener set in request().
        mInterstitialAd.registerViewForInteraction();

    }

    @Override
    public void getBiddingToken(final Context context, Map<String, String> serverExtras,
                                Map<String, Object> localExtras, final TPBaseAdapter.OnS2STokenListener onS2STokenListener) {
        // Exceptions thrown here, an init failure, or an exception while reading the token are all
        // answered with an empty token string rather than propagating.
        try{
            final String placementId;
            if(serverExtras != null && serverExtras.size() > 0) {
                placementId = serverExtras.get("placementId");
            } else {
                placementId = null;
            }
            // Sets the init manager's state to "2" before initSDK runs, on every token request.
            ColumbusInitManager.getInstance().setInitState("2");

            ColumbusInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    try {
                        // The token is fetched only after init succeeds, using the placement id
                        // from the server extras, which is null when no extras were given.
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
