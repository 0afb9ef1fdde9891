/*
 * Stand-in for the ad service's listener: every callback does nothing until overridden; c() is
 * the ad being closed.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
