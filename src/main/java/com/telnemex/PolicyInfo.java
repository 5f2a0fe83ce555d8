/*
 * Holds one policy; setPublisherIds splits on ';', so "a;b" yields two IDs.
 */
package com.telnemex;

public final class PolicyInfo {
    String policyUrl;
    boolean useGoogleConsent;
    ConsentOptions consentOptions;
    String[] publisherIds;

    public final void setPublisherIds(String value) {
        publisherIds = value.split(";");
    }
}
