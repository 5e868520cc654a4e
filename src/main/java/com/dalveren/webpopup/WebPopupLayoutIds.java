/*
 * Holds the layout resource ID that WebPopupBinding inflates.
 */
package com.dalveren.webpopup;

public final class WebPopupLayoutIds {

  public static final int webPopupLayoutId = 2131493637;
}
