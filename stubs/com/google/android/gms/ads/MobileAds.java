/*
 * Stand-in for the ad service's start-up (no ad network here): initialises nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void a(Context context, String appId) {
    }
}
