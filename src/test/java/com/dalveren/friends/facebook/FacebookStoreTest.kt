package com.dalveren.friends.facebook

import androidx.room.Room
import com.dalveren.friends.bridge.GetFBContactListRequest
import com.dalveren.friends.database.FriendRelationDatabase
import com.dalveren.friends.facebook.data.FBContact
import com.dalveren.sz.bizcommon.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Facebook friends kept in the friends Room database, as the contact list page reads them. */
@RunWith(RobolectricTestRunner::class)
class FacebookStoreTest {
    private lateinit var db: FriendRelationDatabase
    private lateinit var store: FacebookStore

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.context = app
        db = Room.inMemoryDatabaseBuilder(app, FriendRelationDatabase::class.java).allowMainThreadQueries().build()
        store = object : FacebookStore() {
            override val database: FriendRelationDatabase get() = db
        }
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun aListRequestWithALimitGetsNoMoreContactsThanTheLimit() {
        store.addOrUpdateFBContacts((1..3).map { FBContact(it, "user$it", false, null, false) })

        assertEquals(2, store.getFBContactList(GetFBContactListRequest(null, 2))!!.size)
    }
}
