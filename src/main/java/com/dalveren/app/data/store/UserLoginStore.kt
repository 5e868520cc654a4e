/*
 * Keeps the accounts that have signed in on this device as one encrypted JSON list, plus the
 * previous user's id, token and logout time. Each list change reads the whole list, edits a copy
 * and writes the whole list back. Entries are matched by userId. upsertUser merges into an
 * existing entry and skips blank or null fields. The token methods instead replace matching
 * entries with copies.
 */
package com.dalveren.app.data.store

import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.util.GsonPreference
import com.dalveren.app.util.encryptedpreference.EncryptedPreferenceHolder
import com.dalveren.app.util.encryptedpreference.GenericEncryptedPreference
import com.dalveren.app.util.encryptedpreference.StringEncryptedPreference
import info.metadude.android.typedpreferences.IntPreference
import info.metadude.android.typedpreferences.LongPreference
import info.metadude.android.typedpreferences.StringPreference

class UserLoginStore(preferences: SharedPreferences) : BaseStore(preferences) {
    /**
     * "[]" is the default JSON, so an unset preference reads as an empty list.
     */
    private val userLoginDataPref: GsonPreference<List<UserLoginData>> =
        GenericEncryptedPreference.FACTORY.create(preferences, "user_login_data", "[]", UserLoginDataListTypeToken())
    private val previousUserIdPref: IntPreference =
        EncryptedPreferenceHolder.FACTORY.create(preferences, "user_login_previous_user_id", 0)
    private val previousTokenPref: StringPreference =
        StringEncryptedPreference.FACTORY.create(preferences, "user_login_previous_token")
    /**
     * Unlike the other three preferences, the logout time is a plain LongPreference and is not
     * encrypted.
     */
    private val previousLogoutPref: LongPreference =
        LongPreference(preferences, "user_login_previous_logout", 0L)

    private class UserLoginDataListTypeToken : TypeToken<List<UserLoginData>>()

    /** The accounts that have logged in on this device. */
    val userLoginData: List<UserLoginData>
        get() = userLoginDataPref.get()

    fun getUserById(userId: Int): UserLoginData? {
        val userList = userLoginDataPref.get()
        return userList.firstOrNull { it.userId == userId }
    }

    fun upsertUser(newData: UserLoginData) {
        // Get a mutable copy to modify
        val userList = userLoginDataPref.get().toMutableList()
        // Only the first entry with this userId is used. Because this is the only place entries
        // are added, and only when no match exists, ids stay unique. For example, existing
        // username "a" and token "t1" merged with username "" and token "t2" keep "a" and take
        // "t2".
        val existingEntry = userList.firstOrNull { it.userId == newData.userId }

        // Create or update entry, retaining existing data if it exists
        existingEntry?.apply {
            // Only update avatar id if it's not null/blank
            newData.avatarId.takeUnless { it.isNullOrBlank() }?.let {
                avatarId = it
            }

            // Only update username if it's not null/blank
            newData.username.takeUnless { it.isNullOrBlank() }?.let {
                username = it
            }

            // Only update token if it's not null/blank
            newData.token.takeUnless { it.isNullOrBlank() }?.let {
                token = it
            }

            // Only update hasPassword if it's not null
            newData.hasPassword?.let { hasPassword = it }

            // Only update phone number if it's not null/blank
            newData.phoneNumber.takeUnless { it.isNullOrBlank() }?.let {
                phoneNumber = it
            }

            // lastLogin is refreshed even when no other field changed.
            lastLogin = System.currentTimeMillis()
        } ?: run {
            // A new entry is stored as given, including any null fields, and only lastLogin is set
            // here.
            newData.lastLogin = System.currentTimeMillis()
            userList.add(newData)
        }

        // Save the updated list
        userLoginDataPref.put(userList)
    }

    fun setLoginIdType(userId: Int, loginIdType: UserLoginData.LoginIdType) {
        val userList = userLoginDataPref.get().toMutableList()
        val newData = userList.firstOrNull { it.userId == userId }
        newData?.let {
            it.loginIdType = loginIdType
        }
        // Writes back even when no entry matched, leaving the list unchanged.
        userLoginDataPref.put(userList)
    }

    fun removeUserById(userId: Int) {
        val userList = userLoginDataPref.get().toMutableList()
        userList.removeAll { it.userId == userId }
        userLoginDataPref.put(userList)
    }

    fun updateUserToken(userId: Int, token: String) {
        var hasBeenUpdated = false
        // The flag is set inside the map lambda. copy() keeps every other field of the matched
        // entry.
        val userList = userLoginDataPref.get().map {
            if (it.userId == userId) {
                hasBeenUpdated = true
                it.copy(token = token)
            } else {
                it
            }
        }

        // Save the updated list if there was changes
        if (hasBeenUpdated) {
            // Nothing is written when no entry has this userId.
            userLoginDataPref.put(userList)
        }
    }

    fun clearTokenOfUser(userId: Int) {
        val userList = userLoginDataPref.get().map {
            if (it.userId == userId) {
                // The token becomes an empty string, not null, and the list is always written. A
                // later upsertUser with a blank token will not overwrite it.
                it.copy(token = "")
            } else {
                it
            }
        }
        userLoginDataPref.put(userList)
    }

    /**
     * An unknown userId empties the whole list.
     */
    fun keepOnlyUser(userId: Int) {
        val user = getUserById(userId)
        if (user != null) {
            userLoginDataPref.put(listOf(user))
        } else {
            userLoginDataPref.put(emptyList())
        }
    }

    fun upsertFromDbUserInfo(dbUserInfo: DBUserInfo) {
        // The stored user info carries no password or login id type; those stay unknown (null),
        // so an existing entry keeps its values.
        upsertUser(
            UserLoginData(
                userId = dbUserInfo.userId,
                avatarId = dbUserInfo.portrait,
                username = dbUserInfo.username,
                token = null,
                hasPassword = null,
                phoneNumber = dbUserInfo.phone,
                loginIdType = null
            )
        )
    }

    /**
     * 0 means no previous user is stored, matching the reset in clearPrevious.
     */
    fun getPreviousUserId(): Int {
        return previousUserIdPref.get()
    }

    fun getPreviousToken(): String? {
        return previousTokenPref.get()
    }

    fun getPreviousLogoutTime(): Long {
        return previousLogoutPref.get()
    }

    /**
     * The logout time is left alone here. clearPrevious also leaves it alone and resets only the
     * id (to 0) and the token (to null).
     */
    fun setPreviousUser(userId: Int, token: String) {
        previousUserIdPref.set(userId)
        previousTokenPref.set(token)
    }

    fun clearPrevious() {
        previousTokenPref.set(null)
        previousUserIdPref.set(0)
    }

    fun setPreviousLogoutTime(time: Long) {
        previousLogoutPref.set(time)
    }
}
