/*
 * Holds two layout resource ids as compile-time integer constants.
 */
package com.dalveren.feeds.mediapick;

public final class LayoutResIds {
  public static final int layoutIdOne = 2131493099;

  public static final int layoutIdTwo = 2131493115;
}
