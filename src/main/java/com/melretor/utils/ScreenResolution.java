/*
 * Holds the screen and camera measurements that GameManager.init fills in, and scales content
 * sizes so they cover the camera.
 */
package com.melretor.utils;

import com.melretor.utils.math.ResolutionSize;

public final class ScreenResolution {
  public static int cameraWidth;
  public static int cameraHeight;
  public static float cameraCenterX;
  public static float cameraCenterY;
  static int screenWidth;
  static int screenHeight;
  static int naturalOrientation;
  static int currentOrientation;
  static float scaleX;
  static float scaleY;

  public static ResolutionSize computeCameraSize(float width, float height) {
    return fitSize(width, height, cameraWidth, cameraHeight);
  }

  // Scales width x height (keeping its ratio) so that it covers minWidth x minHeight
  private static ResolutionSize fitSize(float width, float height, float minWidth, float minHeight) {
    ResolutionSize size = new ResolutionSize();
    float ratio = width / height;
    // A 1000x500 image with a 1920x1080 camera has ratio 2, so height 1080 and width 2160, which
    // passes both checks. A 500x1000 image gets width 1920 and height 3840. The later checks grow
    // whichever side still falls short.
    if (height > width) {
      size.width = minWidth;
      size.height = (minWidth / ratio);
    } else {
      size.height = minHeight;
      size.width = (ratio * minHeight);
    }
    if (size.height < minHeight) {
      size.height = minHeight;
      size.width = (ratio * minHeight);
    }
    if (size.width < minWidth) {
      size.width = minWidth;
      size.height = (minWidth / ratio);
    }
    return size;
  }
}
