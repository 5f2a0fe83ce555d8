/*
 * Measures the display once and works out the camera size, orientations and scales stored in
 * ScreenResolution, then keeps the activity, camera and a main-thread Handler. AppPreferences.init
 * must run before init, since init reads and writes the first-run flag through it. init must also
 * run before setActivity, which builds the camera from the camera size init computed.
 * runOnUpdateThread and getEngine go through the activity, so they need setActivity first.
 */
package com.melretor.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import org.andengine.b.c.a.b;
import org.andengine.b.c.a.c;
import org.andengine.b.c.f;
import org.andengine.d.b.a.a;

public final class GameManager {
  public static final f orientation = f.LANDSCAPE_FIXED;
  public static boolean initialized;
  private static Context context;
  private static a activity;
  private static org.andengine.b.a.a_2 camera;
  private static b resolutionPolicy;
  private static Handler mainHandler;

  public static Context getContext() {
    return context;
  }

  public static String getString(int resId) {
    return context.getString(resId);
  }

  public static void init(Context appContext) {
    // Only the first call measures; later calls keep the values from the first context.
    if (context == null) {
      context = appContext;
      DisplayMetrics displayMetrics = new DisplayMetrics();
      WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);
      ScreenResolution.screenWidth = displayMetrics.widthPixels;
      ScreenResolution.screenHeight = displayMetrics.heightPixels;
      // The comparison is strictly greater, so a square display counts as portrait.
      if (ScreenResolution.screenWidth > ScreenResolution.screenHeight) {
        ScreenResolution.naturalOrientation = Configuration.ORIENTATION_LANDSCAPE;
      } else {
        ScreenResolution.naturalOrientation = Configuration.ORIENTATION_PORTRAIT;
      }
      Configuration configuration = appContext.getResources().getConfiguration();
      int rotation = windowManager.getDefaultDisplay().getRotation();
      // The rotation and the configured orientation together give landscape when the display's
      // unrotated orientation is landscape. For example, ROTATION_90 with a portrait configuration
      // gives landscape.
      if (((rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180)) && (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
        ScreenResolution.currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
      } else if (((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)) && (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
        ScreenResolution.currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
      } else {
        ScreenResolution.currentOrientation = Configuration.ORIENTATION_PORTRAIT;
      }
      // When the two orientations differ, width and height are swapped. A 1080x1920 screen with
      // a landscape currentOrientation gives a 1920x1080 camera.
      if (ScreenResolution.currentOrientation != ScreenResolution.naturalOrientation) {
        ScreenResolution.cameraWidth = ScreenResolution.screenHeight;
        ScreenResolution.cameraHeight = ScreenResolution.screenWidth;
      } else {
        ScreenResolution.cameraWidth = ScreenResolution.screenWidth;
        ScreenResolution.cameraHeight = ScreenResolution.screenHeight;
      }
      // Centers come from the camera size; a 1920x1080 camera gives 960 and 540.
      ScreenResolution.cameraCenterX = (ScreenResolution.cameraWidth / 2.0F);
      ScreenResolution.cameraCenterY = (ScreenResolution.cameraHeight / 2.0F);
      // Screen size over camera size gives 1 on both axes when nothing was swapped; a 1080x1920
      // screen with a 1920x1080 camera gives 1080/1920 = 0.5625 on X and 1920/1080 ≈ 1.78 on Y.
      ScreenResolution.scaleX = ((float) ScreenResolution.screenWidth / ScreenResolution.cameraWidth);
      ScreenResolution.scaleY = ((float) ScreenResolution.screenHeight / ScreenResolution.cameraHeight);
      resolutionPolicy = new c(ScreenResolution.cameraWidth, ScreenResolution.cameraHeight);
      mainHandler = new Handler(Looper.getMainLooper());
      // On first run only, a portrait current orientation switches orientation_options from
      // horizontal to vertical; the flag is then cleared, and each setter saves to disk at once.
      if (AppPreferences.getBoolean("is_first_time")) {
        if (ScreenResolution.currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
          AppPreferences.setString("orientation_options", "vertical");
        }
        AppPreferences.setBoolean("is_first_time", false);
      }
    }
  }

  public static void runOnUpdateThread(Runnable runnable) {
    // Throws an Error instead of running when activity.h() returns null.
    if (activity.h() == null) {
      throw new Error("MainSettings 87: CAN NOT RUN ON UPDATE THREAD! (the getEngine() method returned null)");
    }
    activity.h().d.a(runnable);
  }

  public static void setActivity(a gameActivity) {
    // The camera takes cameraWidth and cameraHeight as they are now, so both are 0 if init has not
    // run.
    camera = new org.andengine.b.a.a_2(ScreenResolution.cameraWidth, ScreenResolution.cameraHeight);
    activity = gameActivity;
  }

  public static a getActivity() {
    return activity;
  }

  public static org.andengine.b.a.a_2 getCamera() {
    return camera;
  }

  public static org.andengine.b.a_2 getEngine() {
    return activity.h();
  }

  public static b getResolutionPolicy() {
    return resolutionPolicy;
  }
}
