/*
 * Loads interstitial ads and keeps the flags ConsentManager reads to decide between showing and
 * reloading. initialize passes admob_app_id to MobileAds.a, resets requestCount and starts the
 * first load. loadInterstitial replaces the ad object with a new request, and the ad listener
 * updates adFailed and requestCount.
 */
package com.telnemex;

import android.content.Context;
import android.os.Bundle;

import com.melretor.motorbike_wallpapers.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public final class InterstitialAdManager {
    /**
     * Remembers the last mode, so a reload after a failure requests the same kind of ad.
     */
    boolean npa = true;
    InterstitialAd interstitialAd;
    AdCallback adCallback;
    boolean adFailed = false;
    int showThreshold = 1;
    int requestCount;

    /**
     * Resets requestCount to 1 so that, with showThreshold at 1, the next ad request in
     * requestConsent can show the ad.
     */
    public final void initialize(Context context, boolean npa) {
        MobileAds.a(context, context.getString(R.string.admob_app_id));
        requestCount = 1;
        loadInterstitial(context, npa);
    }

    final void loadInterstitial(Context context, boolean npa) {
        AdRequest.Builder requestBuilder = null;
        this.npa = npa;
        // Non-personalized requests pass npa=1 to the AdMob adapter as extras, while personalized
        // ones use a plain request.
        if (npa) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder = new AdRequest.Builder()
                    .a(AdMobAdapter.class, extras);
        } else {
            requestBuilder = new AdRequest.Builder();
        }

        AdRequest adRequest = requestBuilder.a();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.a(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.a(adRequest);
        // a() clears adFailed, and b() resets the count to 1 and loads a fresh ad in the same
        // mode. a(int) sets adFailed, so the next counted request reloads instead of showing.
        interstitialAd.a(new AdListener() {
            @Override
            public final void a() {
                adFailed = false;
                super.a();
            }

            @Override
            public final void b() {
                requestCount = 1;
                loadInterstitial(context, npa);
                super.b();
            }

            @Override
            public final void a(int errorCode) {
                adFailed = true;
                super.a(errorCode);
            }
        });
    }
}
