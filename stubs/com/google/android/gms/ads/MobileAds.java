// Stand-in for the mobile-ads SDK's entry point (an ad service, not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    /** Initialises the SDK for the app id. */
    public static void a(Context context, String applicationId) {
        // This only stores the id, unlike the real SDK, which starts its own initialisation.
        appId = applicationId;
    }
}
