// Stand-in for the mobile-ads SDK's ad request (an ad service, not rebuilt): it carries the extras
// for each adapter.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    public Bundle networkExtras(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        /** Adds extras for an adapter. */
        public Builder a(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest(new HashMap<>(extras));
        }
    }
}
