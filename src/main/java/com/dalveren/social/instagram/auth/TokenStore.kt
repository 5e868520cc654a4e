package com.dalveren.social.instagram.auth

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps each user's Instagram token in private preferences, as JSON under the user id.
 */
class TokenStore(context: Context) {
    private val pref = context.getSharedPreferences("instagram_token_store", Context.MODE_PRIVATE)
    private val gson = Gson()

    /** Saving null forgets the user's token. */
    fun save(userId: Int, token: AccessToken?) {
        pref.edit().apply {
            if (token == null) remove(userId.toString()) else putString(userId.toString(), gson.toJson(token))
        }.apply()
    }

    fun load(userId: Int): AccessToken? =
        pref.getString(userId.toString(), null)?.let { gson.fromJson(it, AccessToken::class.java) }
}
