/*
 * Holds two text resource ids as compile-time integer constants.
 */
package com.dalveren.feeds.mediapick;

public final class TextResIds {
  public static final int textIdOne = 2131100053;

  public static final int textIdTwo = 2131100756;
}
