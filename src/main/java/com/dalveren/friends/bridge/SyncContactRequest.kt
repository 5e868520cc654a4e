package com.dalveren.friends.bridge

import com.dalveren.navigator.JsonModel

/**
 * The contacts to refresh; null or empty waits for the host's next contact sync instead.
 */
data class SyncContactRequest(val userIds: List<Int>?) : JsonModel()
