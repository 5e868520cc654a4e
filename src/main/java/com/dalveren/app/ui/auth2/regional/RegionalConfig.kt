package com.dalveren.app.ui.auth2.regional

import android.content.Context
import com.dalveren.design.edittext.Validator

/**
 * Region sets match by exact, case-sensitive string equality.
 */
object RegionalConfig {

    // Region codes for ID
    val idRegionCodes = hashSetOf("ID")

    // Region codes for TW
    val twRegionCodes = hashSetOf("TW")

    fun createValidator(context: Context): Validator? {
        return null
    }

}
