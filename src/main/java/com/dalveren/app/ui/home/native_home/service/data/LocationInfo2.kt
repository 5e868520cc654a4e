/*
 * Holds an optional location and a list of address strings and turns them into text for other
 * code: coordinates as decimal strings and the addresses as a JSON array literal.
 */
package com.dalveren.app.ui.home.native_home.service.data

import android.location.Location

class LocationInfo2(val location: Location?, private val address: List<String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInfo2) return false

        if (location != other.location) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = location?.hashCode() ?: 0
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationInfo(location=$location, address=$address)"
    }


    /**
     * Returns an empty string when no location is set; getLatitudeString below does the same.
     */
    fun getLongitudeString(): String {
        return if (location == null) {
            ""
        } else {
            location.longitude.toString()
        }
    }

    fun getLatitudeString(): String {
        return if (location == null) {
            ""
        } else {
            location.latitude.toString()
        }
    }

    /**
     * Wraps each entry in double quotes and joins them inside brackets: ["A", "B"] gives
     * ["A","B"].
     */
    fun getAddressJsonArray(): String {
        if (address.isEmpty()) {
            return "[]"
        }
        val sb = StringBuilder()
        sb.append("[")
        for (i in address.indices) {
            sb.append("\"" + address[i] + "\"")
            // A comma goes after every entry except the last.
            if (i != address.size - 1) {
                sb.append(",")
            }
        }
        sb.append("]")
        return sb.toString()
    }
}
