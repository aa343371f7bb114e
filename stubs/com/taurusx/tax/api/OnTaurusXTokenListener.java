/*
 * Stands in for the TaurusX SDK's bid token listener.
 */
package com.taurusx.tax.api;

public interface OnTaurusXTokenListener {
    void getToken(String token);
}
