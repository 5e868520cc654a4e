/*
 * Nullable status, user-id and limit filters for the friend-list lookup.
 */
package com.dalveren.friends.bridge

data class GetShopeeFriendListRequest(val status: List<Int>?, val userIds: List<Int>?, val limit: Int?)
