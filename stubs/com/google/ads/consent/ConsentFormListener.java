// Stand-in for the consent SDK's consent-form listener (an ad service, not rebuilt).
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form is loaded and can be shown. */
    void a();

    /** The form closed with the chosen status. */
    void a(ConsentStatus consentStatus);
}
