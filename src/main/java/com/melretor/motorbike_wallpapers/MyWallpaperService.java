/*
 * Live wallpaper service that builds its engine settings from GameManager, shows a SlideshowScene
 * and forwards preference changes to that scene. The scene is created in the scene callback, and
 * only then is the service registered as a preference listener.
 */
package com.melretor.motorbike_wallpapers;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;

import com.melretor.utils.AppPreferences;
import com.melretor.utils.GameManager;

import org.andengine.b.c.i;
import org.andengine.opengl.util.d;

public class MyWallpaperService extends org.andengine.d.b.a.a implements SharedPreferences.OnSharedPreferenceChangeListener {
	private SlideshowScene slideshow;
	// set by onCreateEngine; the next frame then calls b() instead of a()
	private boolean engineCreated = false;
	
	@Override
	public final org.andengine.b.c.c a() {
		// The service can run without the launcher activity ever starting, so it initialises the
		// shared helpers itself.
		AppPreferences.init(getApplicationContext());
		GameManager.init(getApplicationContext());
		GameManager.setActivity(this);
		
		org.andengine.b.c.c engineOptions = new org.andengine.b.c.c(GameManager.orientation, GameManager.getResolutionPolicy(), GameManager.getCamera());
		engineOptions.d.b.a = false;
		engineOptions.d.a.a = false;
		engineOptions.c.a = false;
		engineOptions.f = i.SCREEN_ON;
		return engineOptions;
	}

	@Override
	public final void a(org.andengine.g.a.a_2 pOnCreateResourcesCallback) {
		org.andengine.f.a.a = "YOUR_16_CHAR_KEY";
		pOnCreateResourcesCallback.a();
	}

	@Override
	public final void a(org.andengine.g.a.b pOnCreateSceneCallback) {
		slideshow = new SlideshowScene();
		// Registered only after slideshow is assigned, so the change handler below has a scene to
		// act on.
		AppPreferences.registerListener(this);
		pOnCreateSceneCallback.a(slideshow);
	}

	@Override
	public final void a(org.andengine.g.a.c pOnPopulateSceneCallback) {
		pOnPopulateSceneCallback.a();
	}

	@Override
	public synchronized final void a(d pGLState) {
		if (engineCreated) {
			engineCreated = false;
			super.b();
		} else
			super.a(pGLState);
	}
	
	@Override
	public WallpaperService.Engine onCreateEngine() {
		engineCreated = true;
		return super.onCreateEngine();
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// An orientation change reloads the slides from the first one, a fill change only resizes
		// the current sprites, and a new show time restarts the timer; other keys are ignored.
		if (key.equals("orientation_options"))
			slideshow.reloadSettings();
		else if (key.equals("filling_options"))
			slideshow.refreshFillMode();
		else if (key.equals("show_time"))
			slideshow.resetInterval();
	}
}
