/*
 * Defines the ORMLite entity for the "friend" table. The COLUMN constants name every column in the
 * field annotations. CREATE_TABLE spells out the same schema as raw SQL, so adding or renaming a
 * field means changing the annotation, the constant and the SQL string together.
 */
package com.dalveren.friends.database

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "friend")
class DBFriend {

    companion object {
        /**
         * Stored in the Int isSeller field to mark a seller row.
         */
        const val IS_SELLER = 1
        /**
         * IF NOT EXISTS leaves an existing table untouched, so a column added here will not appear
         * in a database that already holds the table.
         */
        const val CREATE_TABLE = ("CREATE TABLE IF NOT EXISTS `friend` (`userId` INTEGER NOT NULL PRIMARY KEY,"
            + "`userName` VARCHAR,"
            + "`shopName` VARCHAR,"
            + "`portrait` VARCHAR,"
            + "`relation` INTEGER,"
            + "`chatCounter` INTEGER,"
            + "`lastActivityTime` INTEGER,"
            + "`isSeller` INTEGER,"
            + "`privacyPhone` VARCHAR,"
            + "`maskedPhoneNumber` VARCHAR," +
            "`isMasked` BOOLEAN); ")
    }

    /**
     * Constants live in a companion object so that annotation arguments are compile-time
     * constants.
     */
    interface COLUMN {
        companion object {
            const val USER_ID = "userId"
            const val USER_NAME = "userName"
            const val SHOP_NAME = "shopName"
            const val PORTRAIT = "portrait"
            const val CHAT_COUNTER = "chatCounter"
            const val MASKED_PHONE_NUMBER = "maskedPhoneNumber"
            const val RELATION = "relation"
            const val LAST_ACTIVITY_TIME = "lastActivityTime"
            const val IS_SELLER = "isSeller"
            const val PRIVACY_PHONE = "privacyPhone"
            const val IS_MASKED = "isMasked"
        }
    }

    /**
     * id = true makes userId the ORMLite identity used for lookups and updates, matching the
     * PRIMARY KEY in CREATE_TABLE.
     */
    @DatabaseField(columnName = COLUMN.USER_ID, id = true)
    var userId: Int = 0

    @DatabaseField(columnName = COLUMN.USER_NAME)
    var userName: String? = null

    @DatabaseField(columnName = COLUMN.SHOP_NAME)
    var shopName: String? = null

    @DatabaseField(columnName = COLUMN.PORTRAIT)
    var portrait: String? = null

    @DatabaseField(columnName = COLUMN.MASKED_PHONE_NUMBER)
    var maskedPhoneNumber: String? = null

    @DatabaseField(columnName = COLUMN.RELATION)
    var relation: Int = 0

    @DatabaseField(columnName = COLUMN.CHAT_COUNTER)
    var chatCounter: Int = 0

    @DatabaseField(columnName = COLUMN.LAST_ACTIVITY_TIME)
    var lastActivityTime: Int = 0

    /**
     * Seller flag stored as an Int; see IS_SELLER.
     */
    @DatabaseField(columnName = COLUMN.IS_SELLER)
    var isSeller: Int = 0

    @DatabaseField(columnName = COLUMN.PRIVACY_PHONE)
    var privacyPhone: String? = null

    /**
     * Declared as BOOLEAN in CREATE_TABLE, unlike isSeller, which is stored as an INTEGER.
     */
    @DatabaseField(columnName = COLUMN.IS_MASKED)
    var isMasked: Boolean = false

    /**
     * ORMLite needs a no-argument constructor to create instances when it reads rows.
     */
    constructor()
    /**
     * Parameter names differ from the fields they set: name goes to userName, profilePic to
     * portrait, relationType to relation and privacy to privacyPhone.
     */
    constructor(
        id: Int,
        name: String?,
        shopName: String?,
        profilePic: String?,
        maskedPhoneNumber: String?,
        relationType: Int,
        chatCounter: Int,
        lastActivityTime: Int,
        isSeller: Int,
        privacy: String?,
        isMasked: Boolean
    ) {
        this.userId = id
        this.userName = name
        this.shopName = shopName
        this.portrait = profilePic
        this.maskedPhoneNumber = maskedPhoneNumber
        this.relation = relationType
        this.chatCounter = chatCounter
        this.lastActivityTime = lastActivityTime
        this.isSeller = isSeller
        this.privacyPhone = privacy
        this.isMasked = isMasked
    }
}
