/*
 * Keeps Facebook contacts in the FriendRelationDatabase DAO and a persisted red-dot flag for the
 * Facebook guide. Callers use the shared instance, and each query reaches the DAO through the
 * database getter. Writes go through upsert helpers, and reads can filter by user ids and cap the
 * count.
 */
package com.dalveren.friends.facebook

import com.dalveren.friends.bridge.GetFBContactListRequest
import com.dalveren.friends.database.DBFriend
import com.dalveren.friends.database.FriendRelationDatabase
import com.dalveren.friends.facebook.data.FBContact
import com.dalveren.friends.sp.Preference
import com.dalveren.sz.bizcommon.ContextHolder

open class FacebookStore {

  companion object {
    private const val SHOW_RED_DOT = "fb_guide_visible"
    /**
     * Shared instance used by FacebookModuleImpl.
     */
    val instance = FacebookStore()
  }

  /**
   * Stored as a preference, so it survives restarts and reads true until first set.
   */
  var isRedDotShowCache by Preference(SHOW_RED_DOT, true)

  /**
   * Getter runs on each access, using the application context from ContextHolder.
   */
  open val database: FriendRelationDatabase
    get() = FriendRelationDatabase.getInstance(ContextHolder.context)

  fun clearFBContacts() {
    database.facebookDao.clearFBContacts()
  }

  /**
   * Returns the ids of every stored contact after the upsert, not only the ones just written.
   */
  fun addOrUpdateFBContacts(shopeeFriends: List<FBContact>): List<Int> {
    database.facebookDao.addOrUpdateFBContact(shopeeFriends)
    return database.facebookDao.getFBContactsId()
  }

  /**
   * Maps isSeller to true only when it equals 1, and upserts rows one at a time.
   */
  fun addOrUpdateFBContacts_2(shopeeFriends: List<DBFriend>) {
    shopeeFriends.forEach { friend ->
      database.facebookDao.addOrUpdateFBContact(
        FBContact(friend.userId, friend.userName, friend.isMasked, friend.portrait, friend.isSeller == 1)
      )
    }
  }

  fun deleteFBContacts(realIds: List<Int>?) {
    // A null list does nothing.
    realIds?.let {
      database.facebookDao.deleteFBContact(realIds)
    }
  }

  fun getFBContactList(): List<FBContact> {
    return database.facebookDao.getFBContactList()
  }

  fun getFBContacts(realIds: List<Int>?): List<FBContact> {
    // A null list yields an empty list, not every contact.
    return realIds?.let { database.facebookDao.getFBContactListByUid(it) } ?: listOf()
  }

  fun getFBContactsId(): List<Int> {
    return database.facebookDao.getFBContactsId()
  }

  fun getFBContact(id: Long): FBContact? {
    return database.facebookDao.getFBContact(id)
  }

  fun isRedDotVisible(): Boolean {
    return isRedDotShowCache
  }

  fun setRedDotVisible(visible: Boolean) {
    isRedDotShowCache = visible
  }

  fun getFBContactList(request: GetFBContactListRequest): List<FBContact>? {
    val list = if (null != request.userIds)
      database.facebookDao.getFBContactListByUid(request.userIds!!)
    else
      database.facebookDao.getFBContactList()

    // A positive limit keeps the tail: limit 3 over five rows returns the last three. A null or
    // non-positive limit returns the full list.
    if ((request.limit ?: 0) > 0) return list?.takeLast(request.limit!!)

    return list
  }

}
