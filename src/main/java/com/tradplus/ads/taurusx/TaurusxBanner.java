/*
 * Adapts the network SDK's banner ads to the mediation banner adapter. loadCustomAd reads the
 * placement, size code, name and an optional bid payload from serverExtras, then has the shared
 * TaurusxInitManager initialise the SDK. On success, request builds and loads a banner view. SDK
 * callbacks become loaded or failed reports on mLoadAdapterListener, and shown, clicked and closed
 * events on a TPBannerAdImpl that wraps the view. getBiddingToken fetches a server-to-server bid
 * token for a placement, and clean releases the SDK banner.
 */
package com.tradplus.ads.taurusx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.taurusx.tax.api.BidManager;
import com.taurusx.tax.api.OnTaurusXBannerListener;
import com.taurusx.tax.api.OnTaurusXTokenListener;
import com.taurusx.tax.api.TaurusXAdError;
import com.taurusx.tax.api.TaurusXAds;
import com.taurusx.tax.api.TaurusXBannerAds;
import com.taurusx.tax.core.AdSize;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.banner.TPBannerAdImpl;
import com.tradplus.ads.base.adapter.banner.TPBannerAdapter;
import com.tradplus.ads.base.common.TPError;

import java.util.Map;

public class TaurusxBanner extends TPBannerAdapter {



    private static final String TAG="TaurusxBanner";
    private String mPlacementId;
    private String mName;
    private String mAdSize;

    /**
     * Created on each successful load that has a view, wrapping that load's banner view; shown,
     * clicked and closed events that arrive before it exists are dropped.
     */
    private TPBannerAdImpl mTpBannerAd;

    private TaurusXBannerAds mTaurusXBannerAds;
    /**
     * The "Bidding-Payload" of the last load's serverExtras, so a later load without one makes a
     * plain banner request.
     */
    private String serverBiddingAdm;

    @Override
    public void loadCustomAd(final Context context, Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        // Without a load listener there is nowhere to report a result, so no init or load is
        // started.
        if(mLoadAdapterListener==null){
            return;
        }
        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");

            serverBiddingAdm = serverExtras.get("Bidding-Payload");
            // The size key carries the placement id as a suffix: placement "123" is looked up
            // under "ad_size123". mPlacementId must therefore be read first, and a missing
            // placement id makes the key end in "null".
            if(serverExtras.containsKey("ad_size"+mPlacementId)){
                mAdSize=serverExtras.get("ad_size"+mPlacementId);
            }
            if(serverExtras.containsKey("name")) {
                mName = serverExtras.get("name");
            }
        }
        // Loading waits for SDK init: request runs only from the success callback, and an init
        // failure is passed on with the init error code and message.
        TaurusxInitManager.getInstance().initSDK(context,localExtras,serverExtras, new TPInitMediation.InitCallback() {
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
        // The banner is built on the mediation SDK's global context, not the context given to
        // loadCustomAd; if that is null the load fails at once with a "Context == null" error.
        Context activity = GlobalTradPlus.getInstance().getContext();
        if (activity==null){
            if(mLoadAdapterListener!=null){
                TPError mTPError=new TPError("Context == null");
                mTPError.setErrorMessage("Context == null");
                mLoadAdapterListener.loadAdapterLoadFailed(mTPError);
            }
            return;
        }

        mTaurusXBannerAds = new TaurusXBannerAds(activity);
        mTaurusXBannerAds.setAdUnitId(mPlacementId);
        mTaurusXBannerAds.setChannel("tradplus");
        mTaurusXBannerAds.setAutoRefresh(false);
        mTaurusXBannerAds.setAdSize(calculateAdSize(mAdSize));
        // A non-empty stored bid payload loads that specific bid; otherwise a plain banner load is
        // requested for the placement.
        if (!TextUtils.isEmpty(serverBiddingAdm)) {
            mTaurusXBannerAds.loadBannerFromBid(serverBiddingAdm);
        } else {
            mTaurusXBannerAds.loadBanner();
        }
        mTaurusXBannerAds.setListener(new OnTaurusXBannerListener() {
            @Override
            public void onAdLoaded() {

                // A load callback without a view is reported as a failure, so the mediation layer
                // never receives an empty banner.
                View adView = mTaurusXBannerAds.getAdView();

                if (adView == null) {
                    TPError mTPError = new TPError("Third-party network failed to provide an ad.");
                    mTPError.setErrorMessage("adView == null");
                    if(mLoadAdapterListener!=null) {
                        mLoadAdapterListener.loadAdapterLoadFailed(mTPError);
                    }
                }else {
                    if(mLoadAdapterListener!=null) {
                        Log.i(TAG, "onAdLoaded: ");
                        mTpBannerAd = new TPBannerAdImpl(null, adView);
                        mLoadAdapterListener.loadAdapterLoaded(mTpBannerAd);
                    }
                }

            }

            @Override
            public void onAdShown() {
                Log.i(TAG, "onAdShown: ");
                if(mTpBannerAd != null) {
                    mTpBannerAd.adShown();
                }
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked: ");
                if(mTpBannerAd != null) {
                    mTpBannerAd.adClicked();
                }
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed: ");
                if(mTpBannerAd != null) {
                    mTpBannerAd.adClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(TaurusXAdError taurusXAdError) {
                Log.i(TAG, "onAdFailedToLoad: ");
                TPError mTPError = new TPError("Third-party network failed to provide an ad.");
                // A null SDK error still yields a failure report with only the generic message and
                // no code; otherwise the numeric code is passed as text, e.g. 204 becomes "204".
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

        });
    }

    @Override
    public void clean() {
        // The listener is detached before destroy so no later SDK callback reaches this adapter,
        // and the field is nulled so a second clean does nothing.
        if (mTaurusXBannerAds != null) {
            mTaurusXBannerAds.setListener(null);
            mTaurusXBannerAds.destroy();
            mTaurusXBannerAds = null;
        }
    }


    /**
     * Maps the size code from serverExtras to an SDK size: "2" gives 300x250, and any other value,
     * including null or "1", falls back to 320x50.
     */
    public AdSize calculateAdSize(String adSize) {
        if ("2".equals(adSize)) {
            return AdSize.Banner_300_250;
        }
        return AdSize.Banner_320_50;
    }


    @Override
    public String getNetworkName() {
        // Holds the "name" value from the last load's serverExtras, or null if none was given.
        return mName;
    }

    @Override
    public String getNetworkVersion() {
        return TaurusXAds.getSdkVersion();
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
