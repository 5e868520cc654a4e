/*
 * Persists one distribution status string in the given SharedPreferences and reads back "working"
 * when nothing has been saved.
 */
package com.dalveren.app.ui.subaccount.data.store

import android.content.SharedPreferences
import com.dalveren.app.data.store.BaseStore

class DistributionStatusStore(pref: SharedPreferences) : BaseStore(pref) {

    companion object {
        private const val DISTRIBUTION_STATUS = "DISTRIBUTION_STATUS"
    }

    fun getDistributionStatus(): String {
        return mPref.getString(DISTRIBUTION_STATUS, "working") ?: "working"
    }

    fun setDistributionStatus(distributionStatus: String) {
        mPref.edit().putString(DISTRIBUTION_STATUS, distributionStatus)
            .apply()
    }


}
