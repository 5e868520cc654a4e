/*
 * A Kotlin property delegate that keeps one value under a fixed key in SharedPreferences, either
 * in a per-device file named spName or in a per-account file whose name adds the current user id.
 * Each read and write resolves the file again, reopening the account file when AccountUtil reports
 * an account change. It then dispatches on the value's runtime type to the matching typed getter
 * or putter; only Long, String, Int, Boolean and Float are handled.
 */
package com.dalveren.friends.sp

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.friends.env.env
import com.dalveren.friends.util.AccountUtil
import com.dalveren.sz.bizcommon.ContextHolder
import com.dalveren.sz.bizcommon.logger.BizLogger
import kotlin.reflect.KProperty

internal class Preference<T>(
    val name: String,
    private val default: T,
    private val spName: String = SP_NAME_OF_FRIEND_SDK,
    private val isRelatedWithAccount: Boolean = true
) {
    private val deviceSharedPreferences = ContextHolder.context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    private var prefs = ContextHolder.context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE)
    private val accountUtil = AccountUtil()

    companion object {
        const val SP_NAME_OF_FRIEND_SDK = "ShoppeFriendSDKSP"
        const val TAG = "FriendSdkPreference"
    }

    private fun getAccountRelatedSP(): SharedPreferences {
        return if (accountUtil.isAccountHasChanged()) {
            prefs = ContextHolder.context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE)
            prefs
        } else {
            prefs
        }
    }

    private fun getSharePreferenceInstance(isRelated: Boolean): SharedPreferences {
        return if (isRelated) {
            getAccountRelatedSP()
        } else {
            deviceSharedPreferences
        }
    }

    /**
     * 获得最终的sp文件名
     */
    private fun getSpName(): String {
        // With the default name and a user id of 42 this yields ShoppeFriendSDKSP_42; when
        // isRelatedWithAccount is false it yields plain spName, the same file that
        // deviceSharedPreferences opens.
        val userId = env.userId()
        return if (isRelatedWithAccount) {
            "${spName}_$userId"
        } else "$spName"
    }

    /**
     * The default's runtime type picks the getter, so a null or unsupported default throws
     * IllegalArgumentException; a null from getString is turned into an empty string.
     */
    private fun <U> SharedPreferences.get(key: String, default: U): U =
        when (default) {
            is Long -> this.getLong(key, default)
            is String -> this.getString(key, default) ?: ""
            is Int -> this.getInt(key, default)
            is Boolean -> this.getBoolean(key, default)
            is Float -> this.getFloat(key, default)
            else -> throw IllegalArgumentException("This type of data cannot get!")
        } as U

    private fun <U> SharedPreferences.put(key: String, data: U) {
        // Writes go through apply, so they are committed asynchronously and no write failure
        // reaches the caller.
        with(edit()) {
            when (data) {
                is Long -> putLong(key, data)
                is String -> putString(key, data)
                is Int -> putInt(key, data)
                is Boolean -> putBoolean(key, data)
                is Float -> putFloat(key, data)
                else -> throw IllegalArgumentException("This type of data cannot be saved!")
            }.apply()
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val s = getSharePreferenceInstance(isRelatedWithAccount).get(name, default)
        BizLogger.e("RedDotHandler","Preference GET VALUE,  key:${property.getter}, value:$s")
        return s
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        BizLogger.e("RedDotHandler","Preference SET VALUE, key:${property.getter}")
        getSharePreferenceInstance(isRelatedWithAccount).put(name, value)
    }

}
