/*
 * Checks ImagePickerOptions one rule at a time and throws IllegalArgumentException naming the
 * first rule broken, so later checks run only if earlier ones pass. maxCount and the minimum sizes
 * may be zero. Both quality values must lie in 1..100, and the output, thumbnail and crop
 * dimensions must be positive.
 */
package com.dalveren.addon.imagepicker.proto.react

fun ImagePickerOptions.validate() {
  if (maxCount < 0) {
    throw IllegalArgumentException("maxCount must be >= 0")
  }
  with(imageOption) {
    // The range is inclusive, so 1 and 100 pass while 0 and 101 throw.
    if (quality !in 1..100) {
      throw IllegalArgumentException("imageOption.quality must be 1..100")
    }
    if (width <= 0 || height <= 0) {
      throw IllegalArgumentException("imageOption.width and imageOption.height must be > 0")
    }
    if (minWidth < 0 || minHeight < 0) {
      throw IllegalArgumentException("imageOption.minWidth and imageOption.minHeight must be >= 0")
    }
    if (tnQuality !in 1..100) {
      throw IllegalArgumentException("imageOption.tnQuality must be 1..100")
    }
    if (tnWidth <= 0 || tnHeight <= 0) {
      throw IllegalArgumentException("imageOption.tnWidth and imageOption.tnHeight must be > 0")
    }
  }
  // Both crop sides must be positive, so a ratio such as 0:1 is rejected before it can be used.
  with(cropRatio) {
    if (width <= 0 || height <= 0) {
      throw IllegalArgumentException("cropRatio.width and cropRatio.height must be > 0")
    }
  }
}
