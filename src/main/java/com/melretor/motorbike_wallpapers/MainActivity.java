/*
 * Launcher screen that sets up the shared preference and game helpers and then routes button taps.
 * One button opens the more-apps link. Another sends the user to the system live wallpaper screen
 * for MyWallpaperService, and a third opens SettingsActivity; both of these then show the consent
 * form. The back key asks once for a rating before letting the user leave.
 */
package com.melretor.motorbike_wallpapers;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.telnemex.ConsentActivity;
import com.melretor.utils.AppPreferences;
import com.melretor.utils.GameManager;
import com.melretor.utils.dialog.AlertDialogCallback;
import com.melretor.utils.dialog.DialogRunnable;
import com.melretor.utils.web.LinkOpener;

public class MainActivity extends ConsentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both helpers are initialised before any handler below reads preferences or app strings
		// through them.
		AppPreferences.init(getApplicationContext());
		GameManager.init(getApplicationContext());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!AppPreferences.getBoolean("is_rated")) {
				String message = getString(R.string.ask_rate);
				String positiveButtonText = getString(R.string.yes);
				String negativeButtonText = getString(R.string.no);
				
				// The positive answer opens the app's store link and keeps the activity open,
				// while onNeutralClick closes the dialog and finishes the activity.
				runOnUiThread(new DialogRunnable(this, "Rate wallpaper", message, positiveButtonText, new AlertDialogCallback() {
					@Override
					public final void onPositiveClick(DialogInterface dialog) {
						LinkOpener.openUrl(MainActivity.this, GameManager.getString(R.string.app_url));
						dialog.cancel();
					}
					
					@Override
					public final void onNeutralClick(DialogInterface dialog) {
						dialog.cancel();
						MainActivity.this.finish();
					}
						
				}, negativeButtonText));
				// Set as soon as the dialog is queued, whatever the user answers, so every later
				// back press goes straight to finish().
				AppPreferences.setBoolean("is_rated", true);
			} else
				finish();
			return false;
		}
		return false;
	}
	
	public void onMoreWallpapersButtonClick(View view) {
		LinkOpener.openUrl(this, GameManager.getString(R.string.more_apps_url));
	}
	
	public void onSetWallpaperButtonClick(View view) {
		Intent intent;

		// From Jelly Bean on, the intent names this app's service so the system opens its preview
		// directly; older versions only get the general chooser.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));
		} else {
			intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}

		startActivity(intent);
		
		showConsentForm();
	}

	public void onSettingsButtonClick(View view) {
		startActivity(new Intent(this, SettingsActivity.class));
		showConsentForm();
	}
}
