/*
 * Validates web PickerOptions in a fixed order and throws IllegalArgumentException at the first
 * failure. maxCount may be zero, type must be 0, 1 or 2, cropRatio and all dimensions must be
 * positive, and both quality values must lie in 1..100.
 */
package com.dalveren.addon.imagepicker.proto.web

fun PickerOptions.validate() {
  if (maxCount < 0) {
    throw IllegalArgumentException("maxCount must be >= 0")
  }

  if (type != 0 && type != 1 && type != 2) {
    throw IllegalArgumentException("type must be 0, 1, 2")
  }

  // cropRatio is a single value here, so zero and negative ratios are both rejected.
  if (cropRatio <= 0) {
    throw IllegalArgumentException("cropRatio must be > 0")
  }

  if (quality !in 1..100) {
    throw IllegalArgumentException("quality must be 1..100")
  }

  if (width <= 0 || height <= 0) {
    throw IllegalArgumentException("width and height must be > 0")
  }

  if (tnQuality !in 1..100) {
    throw IllegalArgumentException("tnQuality must be 1..100")
  }

  if (tnWidth <= 0 || tnHeight <= 0) {
    throw IllegalArgumentException("tnWidth and tnHeight must be > 0")
  }
}
