/*
 * Stands in for the TaurusX SDK's interstitial ad listener.
 */
package com.taurusx.tax.api;

public interface OnTaurusXInterstitialListener extends OnTaurusXFullScreenListener {
}
