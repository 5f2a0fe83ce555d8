package com.telnemex;

/**
 * Ad choices the consent form offers; saved and parsed by constant name.
 */
public enum ConsentOptions {
    ONLY_PERSONALIZED_ADS,
    ONLY_NON_PERSONALIZED_ADS,
    BOTH_ADS,
    ONLY_PERSONALIZED_AND_ADD_FREE,
    ONLY_NON_PERSONALIZED_AND_ADD_FREE,
    BOTH_AND_ADD_FREE,
}
