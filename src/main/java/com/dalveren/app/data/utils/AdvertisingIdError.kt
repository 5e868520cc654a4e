/*
 * Failure cases of advertising-ID lookup. Their names are returned in place of an ID, and each
 * case maps to a fixed readable message.
 */
package com.dalveren.app.data.utils

enum class AdvertisingIdError {
    LAT,
    NoGoogleService,
    NoGoogleServiceRepairable,
    Exception;

    fun getMessage(): String {
        return when (this) {
            LAT -> {
                "LimitAdTracking is Enabled"
            }
            NoGoogleService -> {
                "GooglePlayServicesNotAvailableException"
            }
            NoGoogleServiceRepairable -> {
                "GooglePlayServicesRepairableException"
            }
            Exception -> {
                "Exception"
            }
        }
    }

    companion object {
        // True if the given string is the name of one of the error values
        @JvmStatic
        fun contains(element: String): Boolean {
            // Exact, case-sensitive name match, so "lat" or a real ID returns false. The name list
            // is rebuilt on every call.
            return values().map { it.name }.contains(element)
        }
    }
}
