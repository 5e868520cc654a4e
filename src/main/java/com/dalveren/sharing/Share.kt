/*
 * Runs a typed share on the Default dispatcher: availability is checked first, then the data must
 * be non-null and pass isValidData before shareValidData runs. Subclasses supply the data check,
 * the sharing and the target class. JSON input is parsed into that class with Gson and then takes
 * the same checked path.
 */
package com.dalveren.sharing

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class Share<T> {

    protected val gson = Gson()

    /**
     * Determine if this is available for the activity, for example, whether an app is here.
     */
    open fun canShare(activity: Activity): Boolean {
        return true
    }

    protected abstract suspend fun shareValidData(activity: Activity, data: T): ShareResult

    abstract fun isValidData(data: T): Boolean

    suspend fun share(activity: Activity, data: T?): ShareResult {
        return withContext(Dispatchers.Default) {
            // Because availability is checked first, null or invalid data still yields unavailable
            // when sharing cannot happen.
            if (!canShare(activity)) {
                ShareResult.unavailable()
            } else if (data != null && isValidData(data)) {
                shareValidData(
                    activity,
                    data
                )
            } else {
                ShareResult.invalidData()
            }
        }
    }

    abstract fun getDataClass(): Class<T>

    suspend fun shareJsonString(activity: Activity, jsonStr: String?): ShareResult {
        return withContext(Dispatchers.Default) {
            var data: T? = null
            try {
                // A null jsonStr gives null data, which share then reports as invalid data.
                data = gson.fromJson(jsonStr, getDataClass())
            } catch (e: JsonParseException) {
                return@withContext ShareResult.error(e.message)
            }
            share(activity, data)
        }
    }
}
