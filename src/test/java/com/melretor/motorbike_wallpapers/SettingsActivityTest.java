/*
 * Checks SettingsActivity, opened with the very intent that MainActivity's Settings button starts.
 * Each radio tap and each accepted frequency entry is written to AppPreferences at once, and after
 * a newProcess restart the screen shows the stored values again. On a fresh process the defaults
 * are phone, crop and a frequency of 5.
 */
package com.melretor.motorbike_wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melretor.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        activity = open();
    }

    /** As the user opens it: from the main screen's Settings button. */
    private static SettingsActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_btn_settings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private boolean checked(int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void showsTheStoredChoicesAndUpCloses() {
        // The bitwise AND isolates the up flag among the action bar's display options.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(checked(R.id.radioPhone));
        assertTrue(checked(R.id.radioCrop));
        assertEquals("5", ((TextView) activity.findViewById(R.id.txtFrequency)).getText().toString());

        // Clicking android.R.id.home imitates a tap on the up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsAndPositiveNumbersAreSavedAndSurviveARestart() throws Exception {
        activity.findViewById(R.id.radioTablet).performClick();
        activity.findViewById(R.id.radioStretch).performClick();
        TextView frequency = activity.findViewById(R.id.txtFrequency);
        frequency.setText("12");
        // setText alone triggers the save. Empty, zero, negative and non-numeric entries all leave
        // 12 stored, and so does 99999999999, which is above the int maximum of 2147483647.
        for (String ignored : new String[]{"", "0", "-3", "abc", "99999999999"}) {
            frequency.setText(ignored);
            assertEquals(12, AppPreferences.getInt("show_time"));
        }
        // radioTablet is stored as "horizontal" and radioStretch as "stretch".
        assertEquals("horizontal", AppPreferences.getString("orientation_options"));
        assertEquals("stretch", AppPreferences.getString("filling_options"));

        AppTestSupport.newProcess();
        activity = open();
        assertTrue(checked(R.id.radioTablet));
        assertTrue(checked(R.id.radioStretch));
        // The field shows the stored "12", not the last text typed, which was "99999999999".
        assertEquals("12", ((TextView) activity.findViewById(R.id.txtFrequency)).getText().toString());

        activity.findViewById(R.id.radioPhone).performClick();
        activity.findViewById(R.id.radioCrop).performClick();
        assertEquals("vertical", AppPreferences.getString("orientation_options"));
        assertEquals("crop", AppPreferences.getString("filling_options"));
    }

    @Test
    public void setWallpaperOpensThePickerThenTheConsentStep() throws Exception {
        // the main screen's consent request leaves a form pending
        AppTestSupport.settle();
        // The form left pending by the main screen's consent request is recorded so the click's
        // dialog can be told apart from it.
        Dialog pending = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.settings_btn_set_wallpaper).performClick();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        // A different dialog that is showing means the click opened a new consent form after
        // starting the picker.
        assertNotSame(pending, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
