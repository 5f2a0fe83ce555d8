/*
 * Reads the publisher_ids string array from resources, the fallback when no fetched or saved IDs
 * exist.
 */
package com.telnemex;

import android.content.Context;

import com.melretor.motorbike_wallpapers.R;

public final class PublisherIdsLoader {
    public static String[] getPublisherIds(Context context) {
        return context.getResources().getStringArray(R.array.publisher_ids);
    }
}
