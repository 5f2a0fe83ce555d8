// Stand-in for the mobile-ads SDK's interstitial ad (an ad service, not rebuilt): the work is done
// by the one behind field a.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public final com.google.android.gms.internal.ads.a a;

    public InterstitialAd(Context context) {
        a = new com.google.android.gms.internal.ads.a(context);
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    /** Loads an ad. */
    public void a(AdRequest adRequest) {
        a.load(adRequest);
    }

    /** Sets the listener. */
    public void a(AdListener adListener) {
        a.listener = adListener;
    }
}
