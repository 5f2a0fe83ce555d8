/*
 * Starts an ACTION_VIEW activity for the parsed url; if no app can handle it, startActivity throws
 * ActivityNotFoundException, which is not caught here.
 */
package com.melretor.utils.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkOpener {
    /**
     * Opens the url in whatever app views it, for example the browser or the store.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
