package com.dalveren.friends.database

import com.dalveren.friends.config.FriendInitializer
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.SdkModules
import com.dalveren.sdk.modules.app.contact.ContactCallback
import com.dalveren.sdk.modules.app.contact.ContactGroup
import com.dalveren.sdk.modules.app.contact.ContactManager
import com.dalveren.sdk.modules.app.contact.ContactPref
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import com.dalveren.sz.bizcommon.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The contact friends database: moved over from the host's table once, then filtered reads and local counters. */
@RunWith(RobolectricTestRunner::class)
class FriendStoreTest {
    private lateinit var store: FriendStore

    private val hostContacts = object : ContactManager {
        override fun sync() = Unit
        override fun updateContact(callback: ContactCallback?) = Unit
        override fun queryContacts(request: GetContactsRequest?) = emptyList<com.dalveren.sdk.modules.app.contact.ContactAccount>()
        override fun getGroups() = listOf(
            ContactGroup(7, "seven", "shop7", null, "+6***7", 3, 2, 100, 1, "ON", true),
            ContactGroup(8, "eight", null, null, null, 1, 0, 0, 0, null, false)
        )
        override fun getContactPref() = ContactPref(0, 0, 0, 0, false)
        override fun clear() = Unit
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.context = app
        FriendInitializer.applicationContext = app
        ShopeeSdk.setModules(SdkModules.SdkModulesBuilder().setContact(hostContacts).build())
        store = FriendStore(FriendDatabaseManager().getFriendDao())
    }

    @After
    fun tearDown() = ShopeeSdk.setModules(null)

    private fun request(relations: List<Int>? = null, frequent: Boolean = false, limit: Int = 0) =
        GetContactListRequest(null, null, false, false, relations, frequent, limit)

    @Test
    fun hostContactsAreMigratedThenReadFilteredAndCounted() {
        val seven = store.getContact(7)!!
        assertEquals("shop7", seven.displayName)
        assertTrue(seven.isPhonePrivate && seven.isMasked && seven.isSeller)
        assertEquals(listOf(7), store.twoWayUserIds)
        assertEquals(listOf(7), store.idsWithMaskingEnabled)

        // A server refresh keeps the local chat counter and activity time.
        store.addOrUpdateFriends(listOf(DBFriend(7, "seven2", null, null, null, 1, 0, 0, 0, null, false),
            DBFriend(9, "nine", null, null, null, 2, 0, 0, 0, null, false)))
        store.updateChatCounter(9)
        store.updateChatCounter(9)
        store.updateChatCounter(9)
        assertEquals(2, store.getContact(7)!!.chatCounter)
        assertEquals(100, store.getContact(7)!!.lastActivityTime)
        assertEquals(emptyList<Int>(), store.twoWayUserIds)

        assertEquals(listOf(9, 7), store.getContacts(request(frequent = true)).map { it.userId })
        assertEquals(listOf(7, 8), store.getContacts(request(relations = listOf(1))).map { it.userId }.sorted())
        assertEquals(1, store.getContacts(request(limit = 1)).size)

        store.delete(listOf(8))
        assertNull(store.getContact(8))
        store.clear()
        assertEquals(0, store.getContacts(request()).size)
    }
}
