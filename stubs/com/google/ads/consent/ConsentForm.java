// Stand-in for the consent SDK's consent form (an ad service, not rebuilt): a plain dialog with one
// button per offered choice.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

public class ConsentForm {
    public enum LoadState {
        NOT_READY,
        LOADED
    }

    public final Context context;
    public Dialog dialog;
    public LoadState loadState = LoadState.NOT_READY;
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
        context = builder.context;
    }

    /** Loads the form, then tells the listener. */
    public void a() {
        // This stub builds a local AlertDialog and reports itself loaded at once, unlike the
        // consent SDK, whose form loads a page into a WebView and tells the listener only after
        // that page has loaded.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setTitle("Consent")
                .setMessage("Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalizedAdsOption)
            dialogBuilder.setPositiveButton("Personalised ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        if (builder.nonPersonalizedAdsOption)
            dialogBuilder.setNegativeButton("Non-personalised ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        if (builder.adFreeOption)
            dialogBuilder.setNeutralButton("Ad-free", (d, which) -> choose(ConsentStatus.UNKNOWN));
        dialog = dialogBuilder.create();
        loadState = LoadState.LOADED;
        builder.listener.a();
    }

    /** The dialog closes itself after the click; ad-free stores nothing and leaves UNKNOWN. */
    private void choose(ConsentStatus status) {
        if (status != ConsentStatus.UNKNOWN)
            ConsentInformation.a(context).status(status);
        builder.listener.a(status);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;
        public boolean adFreeOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public ConsentForm a() {
            return new ConsentForm(this);
        }
    }
}
