/*
 * Steps MyWallpaperService's engine frame by frame on Robolectric's clock and reads the slideshow
 * from the scene's first child, whose children are the sprites, oldest first. frames(n) idles the
 * main looper and then advances the clock 16 ms, so each step is one frame. Setup creates the
 * service after newProcess, then signals a surface and then visibility. The tests cover the fade
 * between slides, the slide timer and its wraparound, live preference changes, surface and engine
 * recreation, and the first-run orientation choice.
 */
package com.melretor.motorbike_wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.melretor.utils.AppPreferences;
import com.melretor.utils.ScreenResolution;
import com.melretor.utils.math.ResolutionSize;

import org.andengine.c.d.a_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    // frames at 16 ms that pass one second
    private static final int SECOND = 1000 / 16 + 2;
    private MyWallpaperService service;
    private WallpaperService.Engine engine;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        service = Robolectric.setupService(MyWallpaperService.class);
        engine = service.onCreateEngine();
        engine.onSurfaceCreated(null);
        engine.onVisibilityChanged(true);
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // The looper is idled before the clock moves, so the first frames(1) runs the queued
            // work at time zero.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    private SlideshowScene scene() {
        return (SlideshowScene) service.h().scene;
    }

    private List<a_2> sprites() {
        List<a_2> sprites = new ArrayList<>();
        // Every child of the scene's first child is cast, so a child of any other type would throw
        // ClassCastException.
        for (org.andengine.c.a_2 child : scene().children.get(0).children)
            sprites.add((a_2) child);
        return sprites;
    }

    private static String path(a_2 sprite) {
        return sprite.region.texture.path;
    }

    @Test
    public void showsSlide16ThenFadesInSlide1Over50Frames() {
        frames(1);
        List<a_2> sprites = sprites();
        // The show opens with slide 16 below slide 1; vertical slides are 576 by 1024.
        assertEquals("2/16.jpg", path(sprites.get(0)));
        assertEquals("2/1.jpg", path(sprites.get(1)));
        assertEquals(576, sprites.get(1).region.texture.bitmap.getWidth());
        assertEquals(1024, sprites.get(1).region.texture.bitmap.getHeight());

        // After 1 + 48 frames both sprites remain, and on the 50th the old one is removed,
        // disposed and left with a null bitmap.
        frames(48);
        assertEquals(2, sprites().size());
        frames(1);
        assertEquals(1, sprites().size());
        assertEquals(1f, sprites().get(0).k(), 0f);
        assertTrue(sprites.get(0).disposed);
        assertEquals(null, sprites.get(0).region.texture.bitmap);
    }

    @Test
    public void showsTheNextSlideEveryShowTimeAndWrapsAfter16() {
        // The int map is written directly and then saved, which sets show_time to one second.
        AppPreferences.intPrefs.put("show_time", 1);
        AppPreferences.save();
        frames(1);
        List<String> shown = new ArrayList<>();
        int framesSinceChange = 0;
        // Seventeen distinct newest paths are collected so that the wrap from slide 16 back to
        // slide 1 is observed.
        while (shown.size() < 17) {
            String newest = path(sprites().get(sprites().size() - 1));
            if (!shown.isEmpty() && shown.get(shown.size() - 1).equals(newest)) {
                framesSinceChange++;
            } else {
                // the first frame past the second, at 16 ms a frame
                assertTrue(shown.isEmpty() || framesSinceChange == 1000 / 16);
                shown.add(newest);
                framesSinceChange = 0;
            }
            frames(1);
        }
        for (int slide = 1; slide <= 17; slide++)
            assertEquals("2/" + ((slide - 1) % 16 + 1) + ".jpg", shown.get(slide - 1));
    }

    @Test
    public void settingsChangesActAtOnce() {
        // Fifty frames end the first fade, so a single sprite is left.
        frames(50);
        AppPreferences.setString("filling_options", "stretch");
        frames(1);
        assertEquals(ScreenResolution.cameraWidth, sprites().get(0).width, 0f);
        assertEquals(ScreenResolution.cameraHeight, sprites().get(0).height, 0f);
        AppPreferences.setString("filling_options", "crop");
        frames(1);
        // Crop sizes the 576 by 1024 slide with computeCameraSize so it covers the camera, while
        // stretch matches the camera exactly.
        ResolutionSize cover = ScreenResolution.computeCameraSize(576, 1024);
        assertEquals(cover.width, sprites().get(0).width, 0f);
        assertEquals(cover.height, sprites().get(0).height, 0f);
        assertTrue(cover.width >= ScreenResolution.cameraWidth && cover.height >= ScreenResolution.cameraHeight);

        AppPreferences.setString("orientation_options", "horizontal");
        frames(1);
        // Switching orientation restarts within one frame from 1/16 and 1/1.
        assertEquals("1/16.jpg", path(sprites().get(0)));
        assertEquals("1/1.jpg", path(sprites().get(1)));

        frames(50);
        AppPreferences.intPrefs.put("show_time", 60);
        AppPreferences.save();
        // About 5.1 s with a show_time of 60 brings no change; once it is lowered to 1, the next
        // slide appears within a second, so the new time applies to the wait already running.
        frames(5 * SECOND);
        assertEquals(1, sprites().size());
        AppPreferences.intPrefs.put("show_time", 1);
        AppPreferences.save();
        frames(SECOND);
        assertEquals("1/2.jpg", path(sprites().get(1)));
    }

    @Test
    public void aNewEngineRecreatesTheGameWhileANewSurfaceReloadsTextures() {
        frames(50);
        SlideshowScene first = scene();
        a_2 shown = sprites().get(0);
        // A null bitmap imitates lost texture content; a new surface on the same engine reloads it
        // and keeps the scene.
        shown.region.texture.bitmap = null;
        engine.onSurfaceCreated(null);
        assertSame(first, scene());
        assertTrue(shown.region.texture.bitmap != null);

        // A new engine builds a new scene, which starts again from slide 16.
        service.onCreateEngine().onSurfaceCreated(null);
        assertNotSame(first, scene());
        frames(1);
        assertEquals("2/16.jpg", path(sprites().get(0)));
    }

    @Test
    public void onlyTheFirstRunChoosesTheOrientationFromTheDisplay() throws Exception {
        // On the first run with Robolectric's default screen, the app picks vertical with a 320 by
        // 470 camera.
        assertEquals("vertical", AppPreferences.getString("orientation_options"));
        assertEquals(320, ScreenResolution.cameraWidth);
        assertEquals(470, ScreenResolution.cameraHeight);
        AppPreferences.setString("orientation_options", "horizontal");

        AppTestSupport.newProcess();
        // A second service start with "horizontal" stored keeps that value, so the display decides
        // only when nothing is stored.
        Robolectric.setupService(MyWallpaperService.class);
        assertEquals("horizontal", AppPreferences.getString("orientation_options"));
    }
}
