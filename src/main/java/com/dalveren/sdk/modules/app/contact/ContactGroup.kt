package com.dalveren.sdk.modules.app.contact

/**
 * One row of the host's contact-friend table, as getGroups hands it on for migration.
 */
class ContactGroup(
    val userId: Int,
    name: String?,
    shop: String?,
    val portrait: String?,
    val maskedPhoneNumber: String?,
    val relation: Int,
    val chatCounter: Int,
    val lastActivityTime: Int,
    val isSeller: Int,
    val privacyPhone: String?,
    val isMasked: Boolean
) {
    val userName: String? = name
    val shopName: String? = shop
}
