/*
 * Single-field request that identifies a user by integer id.
 */
package com.dalveren.friends.api

data class GetLatestActivityRequest(val userId: Int)
