/*
 * Describes one friend decoded by Gson, where each field with an alternate name is read from
 * either its camelCase or snake_case JSON key. The companion holds integer codes for status and
 * source, and the table name, column names and creation SQL for a SQLite table with one row per
 * friend, keyed by friend uid, storing the seller flag as INTEGER.
 */
package com.dalveren.friends.shopeefriend.data

import com.google.gson.annotations.SerializedName

/**
 * Only friendUid is non-nullable, matching the NOT NULL primary key column; every other property
 * may be null when the JSON omits its key.
 */
data class ShopeeFriend(
    @SerializedName(value = "friendUid", alternate = ["friend_uid"])
    val friendUid: Int,

    @SerializedName(value = "source")
    val source: Int?,

    @SerializedName(value = "friendName", alternate = ["friend_name"])
    val friendName: String?,

    @SerializedName(value = "userName", alternate = ["username"])
    val userName: String?,

    @SerializedName(value = "isSeller", alternate = ["is_seller"])
    val isSeller: Boolean?,

    @SerializedName(value = "portrait")
    val portrait: String?,

    @SerializedName(value = "status")
    val status: Int?
) {
    companion object {
        const val STATUS_NORMAL = 1
        const val STATUS_BLOCK = 2
        const val STATUS_BLOCKED = 3

        // 1-通讯录 2-facebook 3-通讯录、facebook
        const val SOURCE_CONTACT = 1
        const val SOURCE_FACEBOOK = 2
        const val SOURCE_CONTACT_AND_FACEBOOK = 3


        //table
        const val SHOPEE_FRIEND_TABLE_NAME = "shopee_friend"
        // columns
        const val FRIEND_UID = "friend_uid"
        const val SOURCE = "source"
        const val IS_SELLER = "is_seller"
        const val FRIEND_NAME = "friend_name"
        const val PORTRAIT = "portrait"
        const val STATUS = "status"
        const val USERNAME = "username"
        const val LAST_ACTIVITY_TIME = "last_activity_time"
        // create table sql
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `${SHOPEE_FRIEND_TABLE_NAME}` (`${FRIEND_UID}` INTEGER NOT NULL," +
                "`${SOURCE}` INTEGER,`${FRIEND_NAME}` TEXT,`${USERNAME}` TEXT,`${IS_SELLER}` INTEGER,`${PORTRAIT}` TEXT," +
                "`${STATUS}` INTEGER,PRIMARY KEY(`${FRIEND_UID}`));"
    }
}
