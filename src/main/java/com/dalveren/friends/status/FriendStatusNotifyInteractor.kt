package com.dalveren.friends.status

/**
 * Handles the pushed events of one type.
 */
interface FriendStatusNotifyInteractor {
    fun invoke(remoteEventStatuses: List<FriendStatusUpdateEvent>)

    /**
     * Calls [onValid] once with the newest event time when any event is newer than
     * [localTimestamp]; older and undated events are dropped.
     */
    fun filterByLocalTimestamp(
        localTimestamp: Long,
        remoteEventStatuses: List<FriendStatusUpdateEvent>,
        onValid: (Long) -> Unit
    ) {
        remoteEventStatuses.mapNotNull { it.timestamp }.filter { it > localTimestamp }.maxOrNull()?.let(onValid)
    }
}
