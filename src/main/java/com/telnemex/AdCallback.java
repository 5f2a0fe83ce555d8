package com.telnemex;

/**
 * Notified about the interstitial ad. InterstitialAdManager only holds it, and requestConsent
 * clears it.
 */
public interface AdCallback {
}
