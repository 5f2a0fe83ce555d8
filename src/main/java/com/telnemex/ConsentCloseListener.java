package com.telnemex;

/**
 * Callback that ConsentManager invokes after the consent form reports any status.
 */
public interface ConsentCloseListener {
    void onConsentClose();
}
