// Stand-in for the mobile-ads SDK's interstitial (an ad service, not rebuilt): no network; a load
// completes later on the main looper, and the ad is a plain full-screen dialog.
package com.google.android.gms.internal.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class a {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final Context context;
    public String adUnitId;
    public AdListener listener = new AdListener();
    public AdRequest request;
    public Dialog dialog;
    private boolean loaded;

    public a(Context context) {
        this.context = context;
    }

    /** Loads, then tells the listener: a missing ad unit id fails. */
    public void load(AdRequest adRequest) {
        request = adRequest;
        // Every load with an ad unit id succeeds on the next main-looper turn, while the real SDK
        // fetches over the network and can fail, for example with no fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.a(ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.a();
            }
        });
    }

    /** Is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad; its close tells the listener. */
    public void c() {
        loaded = false;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(context);
        close.setText("Close ad");
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(close);
        dialog.setOnDismissListener(dialogInterface -> listener.b());
        dialog.show();
    }
}
