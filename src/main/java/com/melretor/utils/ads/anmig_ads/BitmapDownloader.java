package com.melretor.utils.ads.anmig_ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public final class BitmapDownloader extends AsyncTask {

    private final BitmapListener listener;

    /**
     * Downloads an Image from the given URL
     *
     * @param listener listener, that is called when the downloading has finished
     */
    public BitmapDownloader(BitmapListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first string is used as the url. Any failure gives null, and decodeStream also
     * returns null when the data is not an image.
     */
    private static Bitmap decodeBitmap(String... strings) {
        String url = strings[0];
        Bitmap bitmap = null;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] strings) {
        // The cast holds only because the caller passes a String[] to execute, which becomes this
        // varargs array.
        return decodeBitmap((String[]) strings);
    }

    @Override
    protected final void onPostExecute(Object object) {
        Bitmap bitmap = (Bitmap) object;
        // Called on the UI thread even when bitmap is null.
        listener.onDownloadFinish(bitmap);
    }

    public interface BitmapListener {

        /**
         * Called on the UI thread when the downloading has finished
         *
         * @param result the downloaded bitmap or null, if there was a problem
         */
        void onDownloadFinish(Bitmap result);
    }
}
