/*
 * Chains two background downloads: IndexDownloader picks an ad for this app's package name, then
 * BitmapDownloader fetches its image, and the callback gets the bitmap and target URL. If either
 * step yields null, the chain stops and the callback is never called.
 */
package com.melretor.utils.ads.anmig_ads;

import android.content.Context;
import android.graphics.Bitmap;

public final class AdLoader {

    public AdLoader(Context context, AdLoadCallback adLoadCallback) {
        new IndexDownloader(context.getPackageName(), adInfo -> downloadImage(adLoadCallback, adInfo)).execute();
    }

    private static void downloadImage(AdLoadCallback adLoadCallback, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        new BitmapDownloader(bitmap -> deliverImage(adLoadCallback, adInfo, bitmap)).execute(new String[]{adInfo.imageUrl});
    }

    private static void deliverImage(AdLoadCallback adLoadCallback, AdInfo adInfo, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        adLoadCallback.onAdLoaded(bitmap, adInfo.targetUrl);
    }

    public interface AdLoadCallback {
        void onAdLoaded(Bitmap adBitmap, String targetUrl);
    }
}
