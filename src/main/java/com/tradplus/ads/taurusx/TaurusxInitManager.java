/*
 * Process-wide singleton that initialises the network SDK for all the adapters. initSDK records
 * the app id and name from serverExtras, applies privacy flags from localExtras, sets the
 * "tradplus" channel and calls the SDK init, reporting the outcome through the base class's
 * sendResult. The banner and interstitial adapters call it before loading and before fetching bid
 * tokens. The recorded app id and name are shared, and each call that carries them overwrites
 * them.
 */
package com.tradplus.ads.taurusx;

import android.content.Context;
import android.util.Log;

import com.taurusx.tax.api.TaurusXAds;
import com.tradplus.ads.base.adapter.TPInitMediation;

import java.util.Map;

public class TaurusxInitManager extends TPInitMediation {
    private   static final String TAG="Taurusx";
    private static TaurusxInitManager sInstance;
    private String mAppId;
    private String mName;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized TaurusxInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaurusxInitManager();
        }
        return sInstance;
    }

    @Override
    public void initSDK(final Context context, Map<String, Object> localExtras, Map<String, String> serverExtras, TPInitMediation.InitCallback callback) {
        if (serverExtras != null && serverExtras.size() > 0) {
            mAppId = serverExtras.get("appId");
            if(serverExtras.containsKey("name")) {
                mName = serverExtras.get("name");
            }
        }
        Log.i(TAG, "initSDK TaurusXAds: ");

        // The callback succeeds at once only when the base class and the SDK both report
        // initialised; otherwise SDK init starts here only when hasInit returns false.
        if (isInited(mAppId)&&TaurusXAds.isInitialized()) {
            callback.onSuccess();
        } else if (!hasInit(mAppId, callback)) {
            try {
                // Any Throwable from the privacy flags, channel or init, including a wrong value
                // type in extras, is caught and reported as a failure carrying the exception
                // message.
                suportGDPR(context,localExtras);
                TaurusXAds.setChannel("tradplus");
                Log.i(TAG, "setChannel: tradplus");
                TaurusXAds.init(context, mAppId);
                Log.i(TAG, "init: ");
                sendResult(mAppId, true);
            } catch (Throwable e) {
                sendResult(mAppId,false,"",e.getMessage());
            }
        }
    }

    @Override
    public void suportGDPR(final Context context, Map<String,Object> extras) {
        if (extras == null) {
            return;
        }
        if (extras.size()>0){
            // Consent true is passed as 0 and false as 1; a null result from updateUserConsent
            // leaves the GDPR setting untouched.
            Boolean gdrp = updateUserConsent(extras);
            if (gdrp!=null){
                TaurusXAds.setGDPRDataCollection(gdrp?0:1);
            }
        }

        if(extras.containsKey("CCPA")){
            // The CCPA value must be a Boolean and is inverted on the way in: true is passed as 0,
            // false as 1.
            int ccpa= ((boolean)extras.get("CCPA"))?1:0;
            Log.i("privacylaws", "ccpa: "+(ccpa==1));
            TaurusXAds.setCCPADoNotSell(ccpa==1?0:1);
        }
        if(extras.containsKey("COPPA")){
            // COPPA is not inverted: true is passed as 1 and false as 0. The LGPD value below must
            // be an Integer and is passed unchanged.
            int coppa= ((boolean)extras.get("COPPA"))?1:0;
            Log.i("privacylaws", "coppa: "+(coppa==1));
            TaurusXAds.setCOPPAIsAgeRestrictedUser(coppa);
        }
        if(extras.containsKey("LGPD")){
            int lgpd= (int)extras.get("LGPD");
            Log.i("privacylaws", "lgpd: "+lgpd);
            TaurusXAds.setLGPDConsent(lgpd);
        }
    }


    @Override
    public String getNetworkVersionCode() {
        return TaurusXAds.getSdkVersion();
    }

    @Override
    public String getNetworkVersionName() {
        return mName;
    }



}
