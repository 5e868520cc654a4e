/*
 * Rejects a GetRecentImageRequest whose creationTimeLimit is negative by throwing
 * IllegalArgumentException; zero passes.
 */
package com.dalveren.addon.imagepicker.proto.react

fun GetRecentImageRequest.validate() {
  if (creationTimeLimit < 0) {
    throw IllegalArgumentException("creationTimeLimit must be >= 0")
  }
}
