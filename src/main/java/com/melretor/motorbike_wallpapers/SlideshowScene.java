package com.melretor.motorbike_wallpapers;

import android.opengl.GLES20;

import com.melretor.utils.AppPreferences;
import com.melretor.utils.GameManager;
import com.melretor.utils.ScreenResolution;
import com.melretor.utils.math.ResolutionSize;
import com.melretor.utils.texture.LoadedTexture;
import com.melretor.utils.texture.TextureLoader;

import org.andengine.c.a_2;
import org.andengine.c.b.e;
import org.andengine.opengl.util.d;

/**
 * Cycles images 1 to 16 of one orientation, fading each new image in over the previous one.
 */
public final class SlideshowScene extends e {
	private LoadedTexture currentTexture;
	private LoadedTexture nextTexture;
	private org.andengine.c.d.a_2 currentSprite;
	private org.andengine.c.d.a_2 nextSprite;
	private long now;

	private long intervalMillis;
	private long nextChangeTime;
	private boolean transitioning;

	private a_2 entityLayer;

	// horizontal or vertical
	private String orientation;
	// stretch or crop
	private String fillMode;
	// number of the image shown, from 1 to 16
	private int slideIndex = 1;

	// the width and height of the image to load
	private int width, height;

	public SlideshowScene() {
		entityLayer = new a_2();
		b(entityLayer);

		// fillMode must be set before reloadSettings, because the queued load calls applyFillMode,
		// which reads it.
		refreshFillMode();

		reloadSettings();
	}

	// sizes the sprite to the screen according to the fill mode
	private void applyFillMode(org.andengine.c.d.a_2 sprite) {
		if (sprite == null)
			return;

		if (fillMode.equals("stretch"))
			sprite.b(ScreenResolution.cameraWidth, ScreenResolution.cameraHeight);
		else if (fillMode.equals("crop")) {
			ResolutionSize size = ScreenResolution.computeCameraSize(width, height);
			sprite.b(size.width, size.height);
		}
	}
	
	/**
	 * Horizontal uses folder "1" at 1024x576, and vertical uses folder "2" at 576x1024, for
	 * example "1/5.jpg". The new sprite starts at alpha 0 and fades in through a(float).
	 */
	private void prepareNextSlide() {
		String base;

		if (orientation.equals("horizontal")) {
			width = 1024;
			height = 576;
			base = "1";
		} else {
			width = 576;
			height = 1024;
			base = "2";
		}
		
		nextTexture = TextureLoader.load(base + "/" + slideIndex + ".jpg", width, height);
		nextTexture.texture.k();
		
		nextSprite = new org.andengine.c.d.a_2(ScreenResolution.cameraCenterX, ScreenResolution.cameraCenterY, nextTexture.region, GameManager.getActivity().i()) {
			@Override
			public final void a_(final d pGLState, final org.andengine.b.a.a_2 pCamera) {
				super.a_(pGLState, pCamera);
				pGLState.c();
			}
		};
		
		entityLayer.b(nextSprite);

		nextSprite.a(GLES20.GL_SRC_ALPHA);
		applyFillMode(nextSprite);
		nextSprite.b(0f);

		transitioning = true;
	}

	/**
	 * currentTexture is expected to be non-null whenever currentSprite is.
	 */
	private void releaseCurrentSlide() {
		if (currentSprite != null) {
			currentSprite.m();
			currentSprite.q();
			currentSprite = null;
			currentTexture.unload();
			currentTexture = null;
		}
	}
	
	/**
	 * The fields change at once, under the lock that the per-frame update holds, while sprite
	 * teardown and loading run on the update thread.
	 */
	public final synchronized void reloadSettings() {
		orientation = AppPreferences.getString("orientation_options");
		resetInterval();
		slideIndex = 1;
		
		GameManager.runOnUpdateThread(new Runnable() {
			@Override
			public final void run() {
				releaseCurrentSlide();
				
				if (nextSprite != null) {
					nextSprite.m();
					nextSprite.q();
					nextSprite = null;
					nextTexture.unload();
					nextTexture = null;
				}

				String base;

				if (orientation.equals("horizontal")) {
					width = 1024;
					height = 576;
					base = "1";
				} else {
					width = 576;
					height = 1024;
					base = "2";
				}
				
				// The image before slideIndex is shown first, wrapping from 1 to 16. After a
				// reset, 16 is shown and 1 fades in.
				int lastSlide = (slideIndex == 1) ? 16 : slideIndex - 1;
				currentTexture = TextureLoader.load(base + "/" + lastSlide + ".jpg", width, height);
				currentTexture.texture.k();
				currentSprite = new org.andengine.c.d.a_2(ScreenResolution.cameraCenterX, ScreenResolution.cameraCenterY, currentTexture.region, GameManager.getActivity().i()) {
					@Override
					public final void a_(final d pGLState, final org.andengine.b.a.a_2 pCamera) {
						super.a_(pGLState, pCamera);
						pGLState.c();
					}
				};
				
				entityLayer.b(currentSprite);
				applyFillMode(currentSprite);
				
				prepareNextSlide();
			}
		});
	}

	public final void refreshFillMode() {
		fillMode = AppPreferences.getString("filling_options");
		// the sprites are resized on the update thread, which replaces and disposes them
		GameManager.runOnUpdateThread(new Runnable() {
			@Override
			public final void run() {
				applyFillMode(currentSprite);
				applyFillMode(nextSprite);
			}
		});
	}

	public final synchronized void resetInterval() {
		// The cast to long happens before multiplying. For example, 5 gives 5000 ms.
		intervalMillis = (long) AppPreferences.getInt("show_time") * 1000;
		nextChangeTime = System.currentTimeMillis() + intervalMillis;
	}
	
	@Override
	public final synchronized void a(float pSecondsElapsed) {
		now = System.currentTimeMillis();

		if (transitioning) {
			// Alpha rises 0.02 per frame, so a fade takes 50 frames whatever the frame time. Fifty
			// float steps of 0.02 end just below 1, hence the 0.99.
			nextSprite.b(nextSprite.k() + 0.02f);
			
			if (nextSprite.k() >= 0.99f) {
				releaseCurrentSlide();
				currentSprite = nextSprite;
				currentTexture = nextTexture;
				currentSprite.b(1f);

				nextSprite = null;
				transitioning = false;
			}
		} else if (now > nextChangeTime) {
			// Integer division counts whole missed intervals. For example, being 12 s late with a
			// 5 s interval gives 2. When the index passes 16 it wraps round, so 10 + 8 gives 2.
			int delta = Math.round((now - nextChangeTime) / intervalMillis);

			if (delta > 1) {
				slideIndex += delta;

				if (slideIndex > 16)
					slideIndex = (slideIndex - 1) % 16 + 1;
			} else
				slideIndex++;
			
			if (slideIndex > 16 || slideIndex <= 0)
				slideIndex = 1;

			// The next change is counted from now, not from the missed deadline.
			nextChangeTime = now + intervalMillis;

			prepareNextSlide();
		}
		
		super.a(pSecondsElapsed);
	}
}
