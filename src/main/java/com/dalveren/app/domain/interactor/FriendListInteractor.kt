package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatBadgeStore2
import com.dalveren.app.data.store.UserStore
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.request.UserInfoRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule

/**
 * Loads the users a chat room shows (its partner and the shop's agent) from the local stores and
 * posts them as GET_USER_INFO_LOCAL_LOAD: the full user info with the contact's masking and
 * display name where the user is a contact, else the stored user brief. Users stored in neither
 * are asked of the server (whose answer, GET_USER_INFO_LOAD, makes the room load them again); a
 * contact's friend info is refreshed the first time this interactor loads it.
 */
class FriendListInteractor(
    eventBus: NetworkEventBus,
    private val userInfoStore: ChatBadgeStore2,
    private val userStore: UserStore,
    private val friendsModule: FriendsModule,
    private val getFriendInfoInteractor: GetFriendInfoInteractor
) : BaseInteractor(eventBus) {

    @Volatile
    private var userIds: List<Int> = emptyList()
    private val refreshedContacts: MutableSet<Int> = java.util.Collections.synchronizedSet(HashSet())

    override fun getName(): String = "FriendListInteractor"

    fun fetchUsers(userIds: List<Int>) {
        this.userIds = ArrayList(userIds)
        execute()
    }

    override fun onExecute() {
        val users = mutableListOf<UserData>()
        val missing = mutableListOf<Int>()
        val contactsToRefresh = mutableListOf<Int>()
        for (userId in userIds) {
            val userData = UserData()
            val info = userInfoStore.getUserInfo(userId)
            if (info != null) {
                val contact = friendsModule.getContact(userId)
                DataMapper.fillUserDataWithContact(info, contact, userData)
                if (contact != null && refreshedContacts.add(userId)) {
                    contactsToRefresh.add(userId)
                }
                users.add(userData)
                continue
            }
            val brief = userStore.getUserBrief(userId)
            if (brief != null) {
                DataMapper.fillUserDataFromBrief(brief, userData)
                users.add(userData)
            } else {
                missing.add(userId)
            }
        }
        eventBus.post("GET_USER_INFO_LOCAL_LOAD", users)
        if (missing.isNotEmpty()) {
            UserInfoRequest().fetchUserInfos(missing)
        }
        if (contactsToRefresh.isNotEmpty()) {
            getFriendInfoInteractor.requestFriendInfo(getName(), contactsToRefresh)
        }
    }
}
