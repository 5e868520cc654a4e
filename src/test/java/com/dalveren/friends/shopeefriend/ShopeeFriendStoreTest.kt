package com.dalveren.friends.shopeefriend

import androidx.room.Room
import com.dalveren.friends.bridge.GetShopeeFriendListRequest
import com.dalveren.friends.database.DBFriend
import com.dalveren.friends.database.FriendRelationDatabase
import com.dalveren.friends.shopeefriend.data.ShopeeFriend
import com.dalveren.sz.bizcommon.ContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The platform friends kept in the friends Room database: sync writes, block, filtered reads. */
@RunWith(RobolectricTestRunner::class)
class ShopeeFriendStoreTest {
    private lateinit var db: FriendRelationDatabase
    private lateinit var store: ShopeeFriendStore

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.context = app
        db = Room.inMemoryDatabaseBuilder(app, FriendRelationDatabase::class.java).allowMainThreadQueries().build()
        store = object : ShopeeFriendStore() {
            override val database: FriendRelationDatabase get() = db
        }
    }

    @After
    fun tearDown() = db.close()

    private fun friend(id: Int, status: Int = ShopeeFriend.STATUS_NORMAL) =
        ShopeeFriend(id, ShopeeFriend.SOURCE_CONTACT, "friend$id", "user$id", false, null, status)

    @Test
    fun syncedFriendsAreBlockedUpdatedAndReadBack() {
        store.addOrUpdateShopeeFriends(listOf(friend(1), friend(2), friend(3), friend(4)))
        store.deleteShopeeFriend(listOf(4))
        store.blockOrUnblockShopeeFriends(BlockFriendsRequest(listOf(2), null))
        store.updateShopeeFriends(listOf(DBFriend(3, "renamed", "shop3", "p3", null, 1, 0, 0, 1, null, false)))

        assertEquals(listOf(1, 2, 3), store.getShopeeFriends().map { it.friendUid })
        val blocked = store.getShopeeFriends(GetShopeeFriendListRequest(listOf(ShopeeFriend.STATUS_BLOCK), null, null))!!
        assertEquals(listOf(2), blocked.map { it.friendUid })
        val normalOfTwo = store.getShopeeFriends(GetShopeeFriendListRequest(listOf(ShopeeFriend.STATUS_NORMAL), listOf(2, 3), null))!!
        assertEquals(listOf(3), normalOfTwo.map { it.friendUid })
        assertEquals("renamed", normalOfTwo[0].friendName)
        assertEquals(true, normalOfTwo[0].isSeller)
        assertEquals(1, store.getShopeeFriends(GetShopeeFriendListRequest(null, null, 1))!!.size)
    }
}
