/*
 * Holds view resource IDs that WebPopupBinding looks up.
 */
package com.dalveren.webpopup;

public final class WebPopupViewIds {

  public static final int progressWheelId = 2131297766;

  public static final int webPopupViewId = 2131298626;
}
