/*
 * Stands in for the TradPlus SDK's load listener that it gives each adapter: the adapter reports
 * a loaded ad (null when the adapter shows the ad itself through showAd) or a load failure.
 */
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

public interface TPLoadAdapterListener {
    void loadAdapterLoaded(TPBaseAd ad);

    void loadAdapterLoadFailed(TPError error);
}
