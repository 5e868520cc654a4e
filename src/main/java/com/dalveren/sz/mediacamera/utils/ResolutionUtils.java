/*
 * Two parallel switch tables give a width and a height for an integer preset, and callers use the
 * same preset for both; preset 2 gives 1280 x 720 and preset 5 gives 720 x 1280.
 */
package com.dalveren.sz.mediacamera.utils;

public class ResolutionUtils {
  /**
   * Presets 0, 13 and 23 have no case here and take the default 640, as does any unlisted value,
   * so preset 0 is 640 x 368.
   */
  public static int getPresetWidth(int preset) {
    switch(preset) {
      case 1:
        return 960;
      case 2:
        return 1280;
      case 3:
        return 368;
      case 4:
        return 544;
      case 5:
        return 720;
      case 6:
        return 480;
      case 7:
        return 320;
      case 8:
        return 480;
      case 9:
        return 180;
      case 10:
        return 270;
      case 11:
        return 320;
      case 12:
        return 480;
      case 14:
        return 240;
      case 15:
        return 368;
      // 16 and 17 share a width but differ in height, 640 and 480.
      case 16:
      case 17:
        return 480;
      case 18:
        return 270;
      case 19:
        return 160;
      case 20:
        return 960;
      case 21:
        return 540;
      case 22:
        return 544;
      case 24:
        return 720;
      case 25:
        return 960;
      case 26:
        return 1080;
      case 27:
        return 1280;
      default:
        return 640;
    }
  }

  /**
   * Every preset from 0 to 27 has a case; any other value, negative ones included, gives 360.
   */
  public static int getPresetHeight(int preset) {
    switch(preset) {
      case 0:
        return 368;
      case 1:
        return 544;
      case 2:
        return 720;
      case 3:
        return 640;
      case 4:
        return 960;
      case 5:
        return 1280;
      case 6:
        return 320;
      case 7:
        return 180;
      case 8:
        return 270;
      case 9:
        return 320;
      case 10:
        return 480;
      case 11:
        return 240;
      case 12:
        return 368;
      case 13:
        return 480;
      case 14:
        return 320;
      case 15:
        return 480;
      case 16:
        return 640;
      case 17:
        return 480;
      case 18:
        return 270;
      case 19:
        return 160;
      case 20:
        return 540;
      case 21:
        return 960;
      case 22:
        return 544;
      case 23:
        return 640;
      case 24:
        return 720;
      case 25:
        return 960;
      case 26:
        return 1080;
      case 27:
        return 1280;
      default:
        return 360;
    }
  }
}
