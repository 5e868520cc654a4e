/*
 * Carries the filters and result limit for a contact list query; the list filters may be null.
 */
package com.dalveren.friends.database

data class GetContactListRequest(
    val userIds: List<Int>?,
    val phoneNumbers: List<String>?,
    val hasUserId: Boolean,
    val hasPhone: Boolean,
    val relations: List<Int>?,
    val frequent: Boolean,
    val limit: Int
)
