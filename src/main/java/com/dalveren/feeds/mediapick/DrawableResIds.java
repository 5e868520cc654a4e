/*
 * Holds three drawable resource ids as compile-time integer constants.
 */
package com.dalveren.feeds.mediapick;

public final class DrawableResIds {
  public static final int drawableIdOne = 2131231176;

  public static final int drawableIdTwo = 2131231205;

  public static final int drawableIdThree = 2131231209;
}
