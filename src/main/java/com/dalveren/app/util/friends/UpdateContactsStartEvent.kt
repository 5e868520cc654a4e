/*
 * Event data for starting a contacts update, with the request and sub-request ids.
 */
package com.dalveren.app.util.friends

data class UpdateContactsStartEvent(
    val requestId: String?,
    val subRequestIds: List<String>,
    val isForceUpdateRelation: Boolean
)
