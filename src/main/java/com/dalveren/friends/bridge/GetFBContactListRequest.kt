/*
 * Optional user-id and limit filters for the Facebook contact lookup.
 */
package com.dalveren.friends.bridge

data class GetFBContactListRequest(val userIds: List<Int>? = null, val limit: Int? = null)
