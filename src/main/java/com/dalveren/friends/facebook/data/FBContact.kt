/*
 * Describes a Facebook contact both as a Gson JSON model and as a row in the fb_contact SQLite
 * table. Its companion holds the table and column names and the CREATE TABLE statement that uses
 * them.
 */
package com.dalveren.friends.facebook.data

import com.google.gson.annotations.SerializedName

/**
 * Gson reads either the camelCase or the snake_case key and writes the camelCase one.
 */
data class FBContact(

    @SerializedName(value = "userId", alternate = ["user_id"]) val userId: Int,
    @SerializedName(value = "userName", alternate = ["username"]) val userName: String?,
    @SerializedName(value = "isMask", alternate = ["is_mask"]) val isMask: Boolean?,
    @SerializedName("portrait") val portrait: String?,
    @SerializedName(value = "isSeller", alternate = ["is_seller"]) val isSeller: Boolean?
) {
    companion object {
        const val FACEBOOK_FRIEND_TABLE_NAME = "fb_contact"
        internal const val USER_ID = "user_id"
        internal const val USERNAME = "username"
        internal const val IS_MASK = "is_mask"
        internal const val PORTRAIT = "portrait"
        internal const val IS_SELLER = "is_seller"

        /**
         * Keyed on user_id, so each user has one row; IF NOT EXISTS lets this run again without
         * error when the table already exists.
         */
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS `$FACEBOOK_FRIEND_TABLE_NAME` (" +
                "`$USER_ID` INTEGER NOT NULL," +
                "`$USERNAME` TEXT," +
                "`$IS_MASK` INTEGER," +
                "`$PORTRAIT` TEXT," +
                "`$IS_SELLER` INTEGER," +
                "PRIMARY KEY(`$USER_ID`)" +
                ");"
    }
}
