package com.dalveren.friends.status

import com.dalveren.sz.bizcommon.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A friends_event_push with an invisible-contact event hides the user, unless it is no newer than the last one handled. */
@RunWith(RobolectricTestRunner::class)
class FriendNotifyManagerTest {
    private fun push(vararg times: Long): String {
        val events = times.joinToString(",") { "{\\\"event_type\\\":3,\\\"timestamp\\\":$it}" }
        return "{\"noticode\":1219,\"task_name\":\"friends_event_push\",\"custom_data\":\"[$events]\"}"
    }

    @Test
    fun invisibleContactPushHidesOnlyWhenNewer() {
        ContextHolder.context = RuntimeEnvironment.getApplication()
        FriendStatusHandler.setLastUpdateTime(500L)
        FriendStatusHandler.setHideFromContact(false)

        FriendNotifyManager.handleInAppNotification(push(400L, 500L))
        assertFalse(FriendStatusHandler.getHideFromContact())

        FriendNotifyManager.handleInAppNotification(push(450L, 900L, 700L))
        assertTrue(FriendStatusHandler.getHideFromContact())
        assertEquals(900L, FriendStatusHandler.getLastUpdateTime())

        // Another task's push is not handled.
        FriendStatusHandler.setHideFromContact(false)
        FriendNotifyManager.handleInAppNotification(push(1000L).replace("friends_event_push", "other"))
        assertFalse(FriendStatusHandler.getHideFromContact())
    }
}
