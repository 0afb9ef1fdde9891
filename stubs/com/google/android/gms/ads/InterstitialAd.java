/*
 * Stand-in for the ad service's full-screen ad (no ad network here): every load fails with the
 * network error, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    static final int ERROR_CODE_NETWORK_ERROR = 2;
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Fails within this call; the real service reports asynchronously, later.
     */
    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
