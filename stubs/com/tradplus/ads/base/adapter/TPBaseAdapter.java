/*
 * Stands in for the TradPlus SDK's base adapter, the class each network adapter extends. TradPlus
 * (the host) gives it the load and show listeners through the setters, then calls loadCustomAd,
 * getBiddingToken and clean; the adapter hands TradPlus its network's ad object with
 * setNetworkObjectAd.
 */
package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.Map;

public abstract class TPBaseAdapter {
    protected TPLoadAdapterListener mLoadAdapterListener;
    protected TPShowAdapterListener mShowListener;
    private Object mNetworkObjectAd;

    /**
     * The bid token answer of getBiddingToken: the token ("" when there is none) and extra values.
     */
    public interface OnS2STokenListener {
        void onTokenResult(String token, Map<String, Object> extras);
    }

    public void setLoadAdapterListener(TPLoadAdapterListener loadAdapterListener) {
        mLoadAdapterListener = loadAdapterListener;
    }

    public void setShowListener(TPShowAdapterListener showListener) {
        mShowListener = showListener;
    }

    public void setNetworkObjectAd(Object networkObjectAd) {
        mNetworkObjectAd = networkObjectAd;
    }

    public abstract void loadCustomAd(Context context, Map<String, Object> userParams, Map<String, String> tpParams);

    public abstract void getBiddingToken(Context context, Map<String, String> tpParams, Map<String, Object> userParams, OnS2STokenListener onS2STokenListener);

    public abstract void clean();

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();
}
