/*
 * Stands in for the TaurusX SDK's app-open ad listener.
 */
package com.taurusx.tax.api;

public interface OnTaurusXAppOpenAdListener extends OnTaurusXFullScreenListener {
}
