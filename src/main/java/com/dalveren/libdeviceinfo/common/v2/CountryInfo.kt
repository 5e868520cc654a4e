/*
 * Reads the network country ISO once at construction through DeviceProbe and returns it either raw
 * or wrapped as a one-field JSON object.
 */
package com.dalveren.libdeviceinfo.common.v2

import android.content.Context
import org.json.JSONObject

class CountryInfo (context: Context) {

    private val countryIso = DeviceProbe(context).getNetworkCountryIso()

    fun getCountryIso(): String = countryIso

    fun toJson(): JSONObject {
        val action = JSONObject()

        try {
            action.put("country_iso", countryIso)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        return action
    }
}
