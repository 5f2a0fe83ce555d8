// Stand-in for the mobile-ads SDK's ad listener (an ad service, not rebuilt).
package com.google.android.gms.ads;

public class AdListener {
    /** The ad loaded. */
    public void a() {
    }

    /** The ad closed. */
    public void b() {
    }

    /** The ad failed to load with this error code. */
    public void a(int errorCode) {
    }
}
