package com.dalveren.app.data.viewmodel.noti

import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers, for this app run, which notifications the user deleted and when, so that the same
 * notification arriving late (its create time not after the delete) does not come back.
 */
class ActionRequiredDeleteCache {
    private val deletedActivities = ConcurrentHashMap<Long, Int>()
    private val deletedActions = ConcurrentHashMap<Long, Int>()
    private val deletedGroups = ConcurrentHashMap<Long, Int>()

    fun deleteActivity(activityId: Long, deleteTime: Int) {
        deletedActivities[activityId] = deleteTime
    }

    /** Deletes one action-required notification, or its whole group when a group id is given. */
    fun deleteAr(actionId: Long, groupId: Long?, deleteTime: Int) {
        deletedActions[actionId] = deleteTime
        if (groupId != null) {
            deletedGroups[groupId] = deleteTime
        }
    }

    fun shouldAddActivity(activityId: Long, ctime: Int): Boolean =
        isNewer(deletedActivities[activityId], ctime)

    fun shouldAddAr(actionId: Long, groupId: Long?, ctime: Int): Boolean =
        isNewer(deletedActions[actionId], ctime) && (groupId == null || isNewer(deletedGroups[groupId], ctime))

    private fun isNewer(deleteTime: Int?, ctime: Int): Boolean = deleteTime == null || ctime > deleteTime
}
