/*
 * Holds a contact request id, its batch size and the force-update flag.
 */
package com.dalveren.app.util.friends

data class ContactResultInfo(
    val requestId: String?,
    val batchSize: Int,
    val isForceUpdateRelation: Boolean
)
