/*
 * Describes one cell tower reading as a data class that Gson turns into a JSON string. Companion
 * factories build fixed placeholder readings.
 */
package com.dalveren.libdeviceinfo.celltower

import com.google.gson.Gson

data class CellTower(
    val cellId: Long,
    val locationAreaCode: Int,
    val mobileCountryCode: String,
    val mobileNetworkCode: String,
    val signalStrength: Int,
    val timingAdvance: Int,
    val radioType: String = RADIO_TYPE_UNKNOWN
) {

    companion object {
        const val RADIO_TYPE_UNKNOWN = ""
        const val RADIO_TYPE_CDMA = "cdma"
        const val RADIO_TYPE_TDSCDMA = "tdscdma"
        const val RADIO_TYPE_WCDMA = "wcdma"
        const val RADIO_TYPE_GSM = "gsm"
        const val RADIO_TYPE_LTE = "lte"
        const val RADIO_TYPE_NR = "nr"

        /**
         * Sets every numeric field to -1 and both code strings to "-1", and leaves radioType at
         * its default.
         */
        fun createEmpty(): CellTower {
            return CellTower(
                cellId = -1,
                locationAreaCode = -1,
                mobileCountryCode = "-1",
                mobileNetworkCode = "-1",
                signalStrength = -1,
                timingAdvance = -1
            )
        }

        /**
         * Puts -9002 in every field, including radioType, as a number or a string. createDenied
         * follows the same pattern with -9001, so the two readings can be told apart by any single
         * field.
         */
        fun createUnavailable(): CellTower {
            return CellTower(
                cellId = -9002,
                locationAreaCode = -9002,
                mobileCountryCode = "-9002",
                mobileNetworkCode = "-9002",
                signalStrength = -9002,
                timingAdvance = -9002,
                radioType = "-9002"
            )
        }

        fun createDenied(): CellTower {
            return CellTower(
                cellId = -9001,
                locationAreaCode = -9001,
                mobileCountryCode = "-9001",
                mobileNetworkCode = "-9001",
                signalStrength = -9001,
                timingAdvance = -9001,
                radioType = "-9001"
            )
        }
    }

    /**
     * A new Gson is built on each call, and the property names become the JSON keys.
     */
    fun toJSON(): String {
        return Gson().toJson(this)
    }
}
