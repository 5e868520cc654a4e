/*
 * Request that pairs a signature string with the integer id of a user.
 */
package com.dalveren.friends.api

data class GetUserPhoneRequest(
    val signature: String,
    val userId: Int
)
