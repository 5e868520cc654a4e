/*
 * Throws IllegalArgumentException unless both quality and tnQuality of ResizeOptions lie in the
 * inclusive range 1..100.
 */
package com.dalveren.addon.imagepicker.proto.web

fun ResizeOptions.validate() {
  if (quality !in 1..100) {
    throw IllegalArgumentException("quality must be 1..100")
  }
  if (tnQuality !in 1..100) {
    throw IllegalArgumentException("tnQuality must be 1..100")
  }
}
