// Stand-in for the consent SDK's consent information (an ad service, not rebuilt): no network;
// the status is the one stored from the last form choice, UNKNOWN at first.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ConsentInformation {
    private final Context context;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static ConsentInformation a(Context context) {
        // A new object comes back on every call, each reading the same preferences file, while the
        // real SDK hands out one shared instance.
        return new ConsentInformation(context.getApplicationContext());
    }

    /** The device id, hashed, as a test device would be named. */
    public String a() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** No test device is ever added, so only an emulator counts as one. */
    public boolean b() {
        return Build.FINGERPRINT.startsWith("generic");
    }

    /** The app never tags its user as under the age of consent. */
    public boolean c() {
        // This is a fixed false, while the real SDK returns the flag last set for the user.
        return false;
    }

    /** With no network the location is unknown, which counts as the EEA. */
    public boolean e() {
        return true;
    }

    ConsentStatus status() {
        return ConsentStatus.valueOf(preferences.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    void status(ConsentStatus status) {
        preferences.edit().putString("consent_status", status.name()).apply();
    }

    /** The consent query: fails when no publisher id is given, else reports the stored status. */
    public static class ConsentInfoUpdateTask extends AsyncTask<Void, Void, ConsentStatus> {
        private final ConsentInformation information;
        private final List<String> publisherIds;
        private final ConsentInfoUpdateListener listener;

        /**
         * The url is ignored here, while the real task queries it over the network.
         */
        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds, ConsentInfoUpdateListener listener) {
            this.information = information;
            this.publisherIds = publisherIds;
            this.listener = listener;
        }

        @Override
        protected ConsentStatus doInBackground(Void... voids) {
            for (String id : publisherIds)
                if (id != null && !id.trim().isEmpty())
                    return information.status();
            return null;
        }

        @Override
        protected void onPostExecute(ConsentStatus status) {
            if (status == null)
                listener.a();
            else
                listener.a(status);
        }
    }
}
