// Stand-in for the consent SDK's consent status (an ad service, not rebuilt).
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
