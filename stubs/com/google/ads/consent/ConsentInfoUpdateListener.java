// Stand-in for the consent SDK's consent-query listener (an ad service, not rebuilt).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** The query answered with the user's consent status. */
    void a(ConsentStatus consentStatus);

    /** The query failed. */
    void a();
}
