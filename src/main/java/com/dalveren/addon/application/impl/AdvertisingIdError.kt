/*
 * Lists the ways reading the advertising id can fail; contains checks enum names, which the
 * provider returns in place of an id.
 */
package com.dalveren.addon.application.impl

enum class AdvertisingIdError(val message: String) {
  LAT("LimitAdTracking is Enabled"),
  NoGoogleService("GooglePlayServicesNotAvailableException"),
  NoGoogleServiceRepairable("GooglePlayServicesRepairableException"),
  Exception("Exception");

  companion object {
    @JvmStatic
    fun contains(element: String): Boolean {
      return values().map { it.name }.contains(element)
    }
  }
}
