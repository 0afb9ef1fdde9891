/*
 * Stand-in for the ad service's request (no ad network here).
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder b(String testDeviceId) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
