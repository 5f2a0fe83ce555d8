/*
 * Tests the consent flow MainActivity starts: it fetches a policy index from the loopback server,
 * configures the consent form from it, and the user's choice enables the interstitial ads.
 * serveIndex writes an entry for another package and one for this app, whose options and publisher
 * ids vary per test. start builds MainActivity, settles the background query and returns the
 * latest dialog, which is null when no form was built. Results are read from the
 * "policy_prefferences" shared preferences, the ConsentManager singleton's interstitial and the
 * count of index requests.
 */
package com.telnemex;

import static com.melretor.motorbike_wallpapers.AppTestSupport.requested;
import static com.melretor.motorbike_wallpapers.AppTestSupport.served;
import static com.melretor.motorbike_wallpapers.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.melretor.motorbike_wallpapers.AppTestSupport;
import com.melretor.motorbike_wallpapers.MainActivity;
import com.melretor.motorbike_wallpapers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private static final String INDEX = "/policies-index.example/index.xml";
    /**
     * The controller is kept so a test can pause and resume this same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    private static void serveIndex(String options, String ids) {
        served.put(INDEX, ("<index>"
                + "<app package=\"other.app\"><policy url=\"https://other.example/p.html\" google=\"false\" options=\"BOTH_ADS\" ids=\"pub-9\"/></app>"
                + "<app package=\"com.melretor.motorbike_wallpapers\"><policy url=\"https://policies-index.example/ours.html\""
                + " google=\"true\" options=\"" + options + "\" ids=\"" + ids + "\"/></app>"
                + "</index>").getBytes());
    }

    private AlertDialog start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean offers(AlertDialog form, int button) {
        // An AlertDialog hides the buttons that were never given text, so a hidden button means
        // that choice is not offered.
        return form.getButton(button).getVisibility() == View.VISIBLE;
    }

    private static void choose(AlertDialog form, int button) throws Exception {
        form.getButton(button).performClick();
        // settle lets the choice's background work and its main-thread results finish.
        settle();
    }

    private SharedPreferences policyPreferences() {
        return activity.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE);
    }

    private static InterstitialAd ad() {
        // This is null while no interstitial exists, as after an ad-free choice.
        return ConsentManager.getInstance().adManager.interstitialAd;
    }

    private int indexFetches() {
        return Collections.frequency(requested, INDEX);
    }

    @Test
    public void fetchedPolicyOffersItsChoicesAndTheChoiceStartsAds() throws Exception {
        serveIndex("ONLY_NON_PERSONALIZED_AND_ADD_FREE", "pub-1;pub-2");
        AlertDialog form = start();
        assertTrue(form.isShowing());
        // ONLY_NON_PERSONALIZED_AND_ADD_FREE offers the negative (non-personalised) and neutral
        // (ad-free) buttons but not the positive one.
        assertFalse(offers(form, DialogInterface.BUTTON_POSITIVE));
        assertTrue(offers(form, DialogInterface.BUTTON_NEGATIVE));
        assertTrue(offers(form, DialogInterface.BUTTON_NEUTRAL));
        // The app's own entry is stored, not the other package's.
        assertEquals("https://policies-index.example/ours.html", policyPreferences().getString("policy_url", null));
        assertEquals("ONLY_NON_PERSONALIZED_AND_ADD_FREE", policyPreferences().getString("consent_options", null));
        assertEquals("pub-1;pub-2", policyPreferences().getString("publisher_ids", null));

        choose(form, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ConsentManager.isRevokeButtonShown(activity));
        assertEquals(activity.getString(R.string.admob_app_id), MobileAds.appId);
        // "npa" set to "1" in the AdMobAdapter extras is the AdMob flag that asks for
        // non-personalized ads.
        assertEquals("1", ad().a.request.networkExtras(AdMobAdapter.class).getString("npa"));
        // The revoke button's visibility is checked after a pause and resume of the same activity.
        controller.pause().resume();
        View revoke = activity.findViewById(R.id.main_btn_change_or_revoke_consent);
        assertEquals(View.VISIBLE, revoke.getVisibility());

        revoke.performClick();
        settle();
        // The revoke click fetches the index a second time and then shows a new form.
        assertEquals(2, indexFetches());
        assertNotSame(form, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBrokenIndexSavesNothingAndTheDefaultPolicyOffersBothAdKinds() throws Exception {
        // The XML is cut off, so nothing is saved; the form falls back to personalised and
        // non-personalised, with no ad-free button.
        served.put(INDEX, "<index><app package=".getBytes());
        AlertDialog form = start();
        assertNull(policyPreferences().getString("policy_url", null));
        assertTrue(offers(form, DialogInterface.BUTTON_POSITIVE));
        assertTrue(offers(form, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(offers(form, DialogInterface.BUTTON_NEUTRAL));

        choose(form, DialogInterface.BUTTON_POSITIVE);
        // A personalised choice adds no AdMobAdapter extras at all.
        assertNull(ad().a.request.networkExtras(AdMobAdapter.class));
    }

    @Test
    public void adFreeLeavesAdsOff() throws Exception {
        serveIndex("BOTH_AND_ADD_FREE", "pub-1");
        AlertDialog form = start();
        assertTrue(offers(form, DialogInterface.BUTTON_POSITIVE) && offers(form, DialogInterface.BUTTON_NEGATIVE));
        // Ad-free leaves no revoke button and no interstitial.
        choose(form, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(ConsentManager.isRevokeButtonShown(activity));
        assertNull(ad());
    }

    @Test
    public void aFailedConsentQueryIsRetriedOnTheNextRequest() throws Exception {
        serveIndex("BOTH_ADS", "");
        // With empty ids no form is built, so start returns null; the next request (the
        // set-wallpaper click) fetches the index again, making two fetches.
        assertNull(start());
        activity.findViewById(R.id.main_btn_set_wallpaper).performClick();
        settle();
        assertEquals(2, indexFetches());
    }

    @Test
    public void interstitialShowsOnceLoadedAndReloadsAfterCloseOrFailure() throws Exception {
        serveIndex("BOTH_ADS", "pub-1");
        choose(start(), DialogInterface.BUTTON_NEGATIVE);
        InterstitialAd first = ad();
        activity.findViewById(R.id.main_btn_set_wallpaper).performClick();
        Dialog shown = first.a.dialog;
        // The set-wallpaper click shows the interstitial that was already loaded.
        assertTrue(shown.isShowing());

        shown.dismiss();
        // up to the close reaching the app, not yet the new load's answer
        while (ad() == first)
            shadowOf(Looper.getMainLooper()).runOneTask();
        InterstitialAd second = ad();
        // The reload still carries "npa" as "1", so the non-personalised choice carries over.
        assertEquals("1", second.a.request.networkExtras(AdMobAdapter.class).getString("npa"));

        // With an empty ad unit id the second load fails; after the settings click a new
        // interstitial replaces it, the second never showed, and the latest dialog is still the
        // closed first one.
        second.a.adUnitId = "";
        settle();
        activity.findViewById(R.id.main_btn_settings).performClick();
        settle();
        assertNotSame(second, ad());
        assertNull(second.a.dialog);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
