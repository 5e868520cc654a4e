/*
 * Maps the running SDK level to a marker object from a chain of empty classes, where each class
 * subclasses the one for the next lower API. A check such as "is Api18Version" therefore matches
 * that level and every higher one.
 */
package com.dalveren.simtelephonymanager

import android.os.Build

class SimTelephonyManagerFactory {
    interface SimTelephonyVersion

    open class LegacyVersion : SimTelephonyVersion

    open class Api17Version : LegacyVersion()

    open class Api18Version : Api17Version()

    open class Api28Version : Api18Version()

    open class Api29Version : Api28Version()

    open class Api30Version : Api29Version()

    companion object {
        /**
         * Thresholds are tested from highest to lowest, and the first one met wins. At SDK 29 this
         * returns Api29Version, which is also an Api28Version and an Api18Version.
         */
        fun create(): SimTelephonyVersion {
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    Api30Version()
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    Api29Version()
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    Api28Version()
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> {
                    Api18Version()
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> {
                    Api17Version()
                }
                else -> {
                    LegacyVersion()
                }
            }
        }
    }
}
