/*
 * Stands in for the TradPlus SDK's native adapter base. A native adapter hands its loaded ad,
 * wrapped in a TPBaseAd, to downloadAndCallback, which reports it to the load listener; the
 * stand-in's ads have no images, so the image-download flag is only logged. setNetworkhashMap
 * gives TradPlus facts about the network's ad.
 */
package com.tradplus.ads.base.adapter.nativead;

import android.util.Log;

import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.bean.TPBaseAd;

import java.util.Map;

public abstract class TPNativeAdapter extends TPBaseAdapter {
    private static final String TAG = "TPNativeAdapter";
    private Map<String, Object> mNetworkhashMap;

    public void downloadAndCallback(TPBaseAd nativeAd, boolean needDownloadImg) {
        Log.i(TAG, "downloadAndCallback: needDownloadImg " + needDownloadImg);
        if (mLoadAdapterListener != null) {
            mLoadAdapterListener.loadAdapterLoaded(nativeAd);
        }
    }

    public void setNetworkhashMap(Map<String, Object> networkhashMap) {
        mNetworkhashMap = networkhashMap;
    }
}
