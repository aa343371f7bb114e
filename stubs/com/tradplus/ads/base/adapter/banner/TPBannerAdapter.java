/*
 * Stands in for the TradPlus SDK's banner adapter base: a banner adapter reports its loaded
 * banner as a TPBannerAdImpl.
 */
package com.tradplus.ads.base.adapter.banner;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPBannerAdapter extends TPBaseAdapter {
}
