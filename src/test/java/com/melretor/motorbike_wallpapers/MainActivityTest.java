/*
 * Drives MainActivity under Robolectric, starting every test from newProcess and a fully set-up
 * activity. The tests check the intent each button starts and the back-key rating dialog. The
 * dialog's "is_rated" flag lives in AppPreferences, so it outlasts the simulated restart. Intents
 * are popped from the shadow's started-activity queue, one read per click.
 */
package com.melretor.motorbike_wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.melretor.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * performClick returns true only when a click listener is set; getNextStartedActivity pops the
     * queue and gives null if nothing started.
     */
    private Intent click(int buttonId) {
        assertTrue(activity.findViewById(buttonId).performClick());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void pressBack() {
        // Only a key-down event is dispatched, with no matching key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsItsButtonsAndOpensWhatEachNames() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_btn_set_wallpaper).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_btn_change_or_revoke_consent).getVisibility());

        Intent picker = click(R.id.main_btn_set_wallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activity, MyWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        assertEquals(SettingsActivity.class.getName(), click(R.id.main_btn_settings).getComponent().getClassName());

        Intent more = click(R.id.main_btn_more_wallpapers);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(activity.getString(R.string.more_apps_url), more.getDataString());
    }

    @Test
    public void firstBackAsksForARatingOnceEvenAfterARestart() throws Exception {
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.ask_rate), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The flag is already true while the dialog is up, before any button is pressed.
        assertTrue(AppPreferences.getBoolean("is_rated"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs whatever the click posted to the main looper before the started intent and the
        // finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.app_url), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // newProcess drops only the static holders, while Robolectric keeps this test's shared
        // preferences, so "is_rated" is still true after the restart.
        AppTestSupport.newProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is captured before the back press; getting the same one afterwards proves
        // that no new dialog was opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pressBack();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noInTheRatingDialogClosesTheApp() {
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "No" is the neutral button, not the negative one.
        assertEquals(activity.getString(R.string.no), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
