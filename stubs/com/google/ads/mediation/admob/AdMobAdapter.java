// Stand-in for the AdMob mediation adapter (an ad service, not rebuilt): only its class names
// whose extras an ad request carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
