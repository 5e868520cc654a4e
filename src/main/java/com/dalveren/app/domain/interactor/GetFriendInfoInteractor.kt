/*
 * Refreshes friend profile info through the friends module and, on success, notifies listeners
 * with a source tag. requestFriendInfo sets an explicit id list. refreshAllFriends instead sets a
 * one-shot flag, and in that mode the ids are the module's friends with masking enabled, minus
 * users who already have a chat. Nothing happens when all three friend features are off, and
 * refresh errors are dropped.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.RefreshFriendInfoListener
import com.dalveren.friends.api.GetFriendInfoRequest

class GetFriendInfoInteractor(
        eventBus: NetworkEventBus,
        featureToggleManager: FeatureToggleManager,
        private val chatStore: PChatStore,
        private val friendsModule: FriendsModule
) : BaseInteractor(eventBus) {

    private var friendIds = emptyList<Int>()
    private var sourceTag: String? = null
    private var refreshAll = false

    override fun getName(): String {
        return "GetFriendInfoInteractor"
    }

    fun requestFriendInfo(sourceTag: String?, userIds: List<Int>) {
        this.friendIds = userIds
        this.sourceTag = sourceTag
        run()
    }

    fun refreshAllFriends() {
        this.refreshAll = true
        // The change event of a full refresh carries a null tag.
        this.sourceTag = null
        run()
    }

    override fun onExecute() {
        if (!friendsModule.isFriendsContactListEnabled()
                && !friendsModule.isFriendsStatusEnabled()
                && !friendsModule.isFriendsChatBannerEnabled()) return

        val friendIds = if (refreshAll) {
            // The flag is cleared before use, so the next run falls back to the explicit list,
            // which still holds whatever was last set.
            refreshAll = false
            val currentFriends = chatStore.getChatUserIds()
            // For example, masked friends [1, 2, 3] and existing chats with [2] give [1, 3].
            friendsModule.getFriendsIdsWithMaskingEnabled().filter { !currentFriends.contains(it) }
        } else {
            this.friendIds
        }
        friendsModule.refreshFriendInfoApi(GetFriendInfoRequest(friendIds), object : RefreshFriendInfoListener {
            override fun onRefreshFriendInfoSuccess() {
                eventBus.networkBus.notifyFriendsInfoChanged.apply {
                    set(sourceTag)
                    flush()
                }
            }

            override fun onRefreshFriendInfoError(errorMessage: String?) {
            }
        })
    }

}
