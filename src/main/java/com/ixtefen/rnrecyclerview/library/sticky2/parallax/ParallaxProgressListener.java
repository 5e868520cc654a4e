/*
 * Callback that receives a float progress, an int value and an animation type name.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax;

public interface ParallaxProgressListener {
  void onProgress(float progress, int value, String animationType);
}
