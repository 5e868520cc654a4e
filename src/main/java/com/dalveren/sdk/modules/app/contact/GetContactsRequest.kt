/*
 * Pairs optional user-id and phone-number lists with a boolean flag for each.
 */
package com.dalveren.sdk.modules.app.contact

data class GetContactsRequest(
    val userIds: List<Int>?,
    val hasUserId: Boolean,
    val phoneNumbers: List<String>?,
    val hasPhone: Boolean
)
