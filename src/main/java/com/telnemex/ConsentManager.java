/*
 * Drives the ad consent flow around one shared instance. The first requestConsent downloads the
 * policy index and falls back to resource defaults when that fails. It saves whatever was fetched
 * to the policy_prefferences preferences, then asks ConsentInformation for the consent status of
 * the policy's publisher IDs. That status decides whether ads start straight away, with or without
 * the npa flag, or whether the consent form is shown first. The form is built from the saved or
 * default policy, and its closing choice writes show_revoke_button, initializes
 * InterstitialAdManager and notifies the registered ConsentCloseListener, while updated and
 * pendingConsent carry state between these asynchronous callbacks and later calls.
 */
package com.telnemex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.ViewGroup;

import com.melretor.motorbike_wallpapers.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentForm$3;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public final class ConsentManager {
    /**
     * Holds the most recent form built by showConsentForm and is replaced on each call.
     */
    ConsentForm consentForm;
    /**
     * There is one ad manager for the singleton, so its counters and flags persist across
     * activities.
     */
    InterstitialAdManager adManager = new InterstitialAdManager();
    /**
     * Only the latest listener is kept, because each requestConsent call replaces it; it is
     * invoked after the form reports a status.
     */
    ConsentCloseListener listener;
    /**
     * True after the status update reported UNKNOWN and until the form reports a choice; while it
     * is set, requestConsent reopens the form instead of handling ads.
     */
    boolean pendingConsent = false;
    /**
     * Set when a consent status update succeeds and cleared when one fails; while it is false,
     * each requestConsent starts a policy fetch.
     */
    boolean updated = false;
    private static ConsentManager instance;

    private ConsentManager() {
    }

    /**
     * The instance is created on the first call, so every caller shares the same form, ad manager,
     * listener and flags.
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }

        return instance;
    }

    /**
     * Reads the flag that is written true when PERSONALIZED or NON_PERSONALIZED is reported and
     * false when e() returns false; it reads false before any status arrives.
     */
    public static boolean isRevokeButtonShown(Context context) {
        return context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).getBoolean("show_revoke_button", false);
    }

    /**
     * This is the completion step of fetchPolicy. A fetched policy is saved first so that
     * showConsentForm, which reads preferences, picks it up. On a failed fetch (null), the form is
     * still shown from the previously saved or default policy.
     */
    private void savePolicyAndShow(Context context, PolicyInfo policy) {
        if (policy != null) {
            saveSettings(context, policy);
        }

        showConsentForm(context);
    }

    /**
     * Starts a fresh policy download in the background; the result reaches savePolicyAndShow on
     * the main thread and always ends in showing the form.
     */
    public final void fetchPolicy(Context context) {
        new PolicyFetchTask(context.getPackageName(), context.getString(R.string.policies_index_url), (policy) -> savePolicyAndShow(context, policy)).execute();
    }

    /**
     * This is the completion step of the first fetch. The fetched policy, or the resource default
     * when it is null, drives the status update, but only a fetched policy is written to
     * preferences.
     */
    private void handlePolicy(Context context, PolicyInfo policy) {
        PolicyInfo actualPolicy = policy != null ? policy : defaultPolicy(context);
        if (policy != null) {
            saveSettings(context, policy);
        }

        updateConsentInfo(context, actualPolicy);
    }

    /**
     * Builds and loads a form from the saved policy, or from the resource default if nothing is
     * saved; the default itself is not written to preferences.
     */
    final void showConsentForm(Context context) {
        PolicyInfo policyInfo = loadSavedPolicy(context);
        PolicyInfo policy = policyInfo != null ? policyInfo : defaultPolicy(context);
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(policy.policyUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // If the URL does not parse, no form is built, so neither the ad manager nor the close
            // listener is called.
            return;
        }

        ConsentForm.Builder builder = new ConsentForm.Builder(context, privacyUrl);
        builder.listener = new ConsentFormListener() {
            // Shows the form only when its load state is LOADED and c() on ConsentInformation
            // returns false, stretching the dialog to full screen first; any exception is printed
            // and swallowed.
            @Override
            public final void a() {
                try {
                    // Show the loaded form as a full-screen dialog with a transparent background
                    ConsentForm form = consentForm;
                    if (form.loadState == ConsentForm.LoadState.LOADED && !ConsentInformation.a(form.context).c()) {
                        form.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        form.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        form.dialog.setOnShowListener(new ConsentForm$3(form));
                        form.dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both ad choices set show_revoke_button so the activity shows the button, then start
            // ads with npa false for PERSONALIZED or true for NON_PERSONALIZED. Any other status
            // starts nothing but still clears pendingConsent and notifies the listener.
            @Override
            public final void a(ConsentStatus consentStatus) {
                pendingConsent = false;
                switch (consentStatus) {
                    case PERSONALIZED:
                        SharedPreferences.Editor editor = context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("show_revoke_button", true);
                        editor.apply();
                        adManager.initialize(context, false);
                        break;
                    case NON_PERSONALIZED:
                        SharedPreferences.Editor editor2 = context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).edit();
                        editor2.putBoolean("show_revoke_button", true);
                        editor2.apply();
                        adManager.initialize(context, true);
                        break;
                }
        
                // The field is read when the form reports, not when it was built, so a later
                // requestConsent call redirects this notification.
                if (listener != null) {
                    listener.onConsentClose();
                }
            }
        };

        // Maps the policy option to the three builder flags: BOTH_AND_ADD_FREE sets all three,
        // while ONLY_PERSONALIZED_ADS sets only personalizedAdsOption.
        switch (policy.consentOptions) {
            case ONLY_PERSONALIZED_ADS:
                builder.personalizedAdsOption = true;
                break;
            case ONLY_NON_PERSONALIZED_ADS:
                builder.nonPersonalizedAdsOption = true;
                break;
            case BOTH_ADS:
                builder.personalizedAdsOption = true;
                builder.nonPersonalizedAdsOption = true;
                break;
            case ONLY_PERSONALIZED_AND_ADD_FREE:
                builder.personalizedAdsOption = true;
                builder.adFreeOption = true;
                break;
            case ONLY_NON_PERSONALIZED_AND_ADD_FREE:
                builder.nonPersonalizedAdsOption = true;
                builder.adFreeOption = true;
                break;
            case BOTH_AND_ADD_FREE:
                builder.personalizedAdsOption = true;
                builder.nonPersonalizedAdsOption = true;
                builder.adFreeOption = true;
                break;
        }

        // consentForm must be assigned before a() runs, because the listener's a() reads the field
        // rather than a local.
        consentForm = builder.a();
        consentForm.a();
    }

    /**
     * Three paths are possible. With no successful status update yet, it starts a policy fetch;
     * with the form still pending, it reopens the form; otherwise, only when requestAd is true, it
     * counts an ad request and may show the interstitial. With updated true, pendingConsent false
     * and requestAd false, the call only records the listener.
     */
    public final void requestConsent(Context context, boolean requestAd, ConsentCloseListener listener) {
        this.listener = listener;
        if (updated) {
            if (pendingConsent) {
                showConsentForm(context);
                return;
            }

            if (requestAd) {
                // Reload after a failed load, otherwise show the ad once the request count passes the threshold
                adManager.requestCount++;
                // After a failed load, the ad is reloaded in the last npa mode and nothing is
                // shown on this call, although requestCount has already been incremented.
                if (adManager.adFailed) {
                    adManager.adFailed = false;
                    adManager.loadInterstitial(context, adManager.npa);
                    return;
                }
                adManager.adCallback = null;
                // initialize sets requestCount to 1 and showThreshold is 1, so the first request
                // after a load makes it 2, which passes the check.
                if (adManager.requestCount > adManager.showThreshold && adManager.interstitialAd != null && adManager.interstitialAd.a.a()) {
                    // If a.a() is false, requestCount keeps rising, so a later request that finds
                    // a.a() true still passes. The ad listener's b() then resets the count to 1
                    // and loads a new ad.
                    adManager.interstitialAd.a.c();
                }
            }
        } else {
            // Until a status update succeeds, updated stays false, so every call made in the
            // meantime starts another fetch.
            new PolicyFetchTask(context.getPackageName(), context.getString(R.string.policies_index_url), (policy) -> handlePolicy(context, policy)).execute();
        }
    }

    /**
     * Requests the consent status for the policy's publisher IDs on a background task and reacts
     * in the listener built below.
     */
    private void updateConsentInfo(Context context, PolicyInfo policy) {
        ConsentInformation consentInformation = ConsentInformation.a(context);
        String[] publisherIds = policy.publisherIds;
        ConsentInfoUpdateListener listener = new ConsentInfoUpdateListener() {
            // On success, updated becomes true. When e() returns false, the button is hidden and
            // ads start with npa false without any form.
            @Override
            public final void a(ConsentStatus consentStatus) {
                updated = true;
                pendingConsent = false;
                if (!ConsentInformation.a(context).e()) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("show_revoke_button", false);
                    editor.apply();
                    adManager.initialize(context, false);
                    return;
                }

                // For a known choice, the button is shown and ads start in the matching mode.
                // UNKNOWN marks the form as pending and shows it, leaving ads uninitialized until
                // the form reports.
                switch (consentStatus) {
                    case PERSONALIZED:
                        SharedPreferences.Editor editor2 = context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).edit();
                        editor2.putBoolean("show_revoke_button", true);
                        editor2.apply();
                        adManager.initialize(context, false);
                        return;
                    case NON_PERSONALIZED:
                        SharedPreferences.Editor editor3 = context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).edit();
                        editor3.putBoolean("show_revoke_button", true);
                        editor3.apply();
                        adManager.initialize(context, true);
                        return;
                    case UNKNOWN:
                        pendingConsent = true;
                        showConsentForm(context);
                        return;
                }
            }

            // On failure, both flags reset, so the next requestConsent fetches the policy again.
            @Override
            public final void a() {
                updated = false;
                pendingConsent = false;
            }
        };
        String message;
        // Logs one of two messages depending on b(); the second embeds the string returned by a().
        if (consentInformation.b()) {
            message = "This request is sent from a test device.";
        } else {
            String deviceId = consentInformation.a();
            message = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                    + "\") to get test ads on this device.";
        }
        Log.i("ConsentInformation", message);
        // The status request goes to a fixed endpoint with the publisher IDs passed as a list, and
        // the listener above receives the result.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors", consentInformation,
                Arrays.asList(publisherIds), listener).execute(new Void[0]);
    }

    /**
     * Persists a fetched policy under four keys that loadSavedPolicy reads back, storing the
     * option by its constant name.
     */
    private static void saveSettings(Context context, PolicyInfo policy) {
        SharedPreferences.Editor editor = context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).edit();
        editor.putString("policy_url", policy.policyUrl);
        editor.putBoolean("use_google_consent", policy.useGoogleConsent);
        ConsentOptions consentOptions = policy.consentOptions;
        String optionsNames = consentOptions != null ? consentOptions.name().toUpperCase() : null;
        editor.putString("consent_options", optionsNames);

        // Joins IDs with ';', so {"pub-a","pub-b"} becomes "pub-a;pub-b"; a null or empty array is
        // saved as an empty string.
        String ids = "";
        if (policy.publisherIds != null && policy.publisherIds.length != 0) {
            StringBuilder builder = new StringBuilder(policy.publisherIds[0]);
            if (policy.publisherIds.length > 1) {
                for (int i = 1; i < policy.publisherIds.length; ++i) {
                    builder.append(";");
                    builder.append(policy.publisherIds[i]);
                }
            }

            ids = builder.toString();
        }

        editor.putString("publisher_ids", ids);
        editor.apply();
    }

    /**
     * Returns null when no policy_url has been saved, which makes showConsentForm use the resource
     * default.
     */
    private static PolicyInfo loadSavedPolicy(Context context) {
        PolicyInfo policy = new PolicyInfo();
        SharedPreferences preferences = context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE);
        String savedUrl = preferences.getString("policy_url", null);
        if (savedUrl == null) {
            return null;
        }

        policy.policyUrl = savedUrl;
        policy.useGoogleConsent = preferences.getBoolean("use_google_consent", true);
        String consentOptions = preferences.getString("consent_options", null);
        // A missing options entry means BOTH_ADS, while a stored name that is not a constant makes
        // parse throw from valueOf.
        if (consentOptions == null) {
            policy.consentOptions = ConsentOptions.BOTH_ADS;
        } else {
            policy.consentOptions = ConsentOptionsParser.parse(consentOptions);
        }

        String publisherIds = preferences.getString("publisher_ids", null);
        // Only a missing entry falls back to the resource array. An empty stored string is not
        // null, so it goes to setPublisherIds, which splits it into a single empty ID.
        if (publisherIds == null) {
            policy.publisherIds = PublisherIdsLoader.getPublisherIds(context);
        } else {
            policy.setPublisherIds(publisherIds);
        }

        return policy;
    }

    /**
     * This is the fallback when nothing is fetched or saved: the policy_url string resource,
     * BOTH_ADS and the publisher_ids array.
     */
    private static PolicyInfo defaultPolicy(Context context) {
        PolicyInfo policy = new PolicyInfo();
        policy.policyUrl = context.getString(R.string.policy_url);
        policy.useGoogleConsent = true;
        policy.consentOptions = ConsentOptions.BOTH_ADS;
        policy.publisherIds = PublisherIdsLoader.getPublisherIds(context);
        return policy;
    }
}
