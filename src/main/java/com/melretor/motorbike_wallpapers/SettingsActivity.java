/*
 * Settings screen that shows the stored orientation, fill mode and show time, and writes each
 * change back to AppPreferences as soon as the user makes it; the wallpaper service picks these
 * keys up through its preference listener. It also offers the same set-wallpaper button as the
 * launcher, followed by a consent request.
 */
package com.melretor.motorbike_wallpapers;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnemex.ConsentManager;
import com.melretor.utils.AppPreferences;

public class SettingsActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity_layout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		RadioButton radioTabletMode = findViewById(R.id.radioTablet);
		RadioButton radioPhoneMode = findViewById(R.id.radioPhone);

		String orientationOption = AppPreferences.getString("orientation_options");

		// Any value but "horizontal" checks the phone radio, just as the slideshow treats any
		// value but "horizontal" as portrait.
		if (orientationOption.equals("horizontal")) {
			radioTabletMode.setChecked(true);
		} else {
			radioPhoneMode.setChecked(true);
		}
		
		RadioButton radioStretch = findViewById(R.id.radioStretch);
		RadioButton radioCrop = findViewById(R.id.radioCrop);

		String fillOption = AppPreferences.getString("filling_options");

		if (fillOption.equals("crop")) {
			radioCrop.setChecked(true);
		} else {
			radioStretch.setChecked(true);
		}
		
		final TextView frequency = findViewById(R.id.txtFrequency);
		int timeWait = AppPreferences.getInt("show_time");
		// The text is set before the watcher is added, so filling in the stored value does not
		// write it back.
		frequency.setText("" + timeWait);

		frequency.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String st = frequency.getText().toString();
				
				// An empty field, as while the user deletes digits, keeps the previous value.
				if (st.equals(""))
					return;

				int seconds;
				
				// Non-numeric text, numbers too big for an int and values of zero or below are
				// dropped, so the stored show time stays positive; "0" is ignored, "12" is saved
				// as 12 seconds.
				try {
					seconds = Integer.parseInt(st);
					if (seconds <= 0)
						return;
				} catch (Exception e) {
					return;
				}
				
				AppPreferences.intPrefs.put("show_time", seconds);
				AppPreferences.save();
			}
			
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	public void onSetWallpaperButtonClick(View view) {
		Intent intent;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));
		} else {
			intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}

		startActivity(intent);
		
		ConsentManager.getInstance().requestConsent(this, true, null);
	}

	/**
	 * These strings are the ones onCreate and the slideshow compare against, so they must match
	 * exactly.
	 */
	public void onVerticalRadioClick(View view) {
		AppPreferences.setString("orientation_options", "vertical");
	}

	public void onHorizontalRadioClick(View view) {
		AppPreferences.setString("orientation_options", "horizontal");
	}
	
	public void onCropRadioClick(View view) {
		AppPreferences.setString("filling_options", "crop");
	}
	
	public void onStretchRadioClick(View view) {
		AppPreferences.setString("filling_options", "stretch");
	}
}
