/*
 * Fetches a friend's phone number through the friends module and posts it, or a failure signal, on
 * the event bus. setUserId stores the id and runs. onExecute fails early when all three friend
 * features are off or no id has been set. Otherwise it signs the request with the logged-in user's
 * id and the friend's id. Every failing path flushes getFriendPhoneFail without setting a value.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.network.request.chat.ChatSignatureUtil
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.api.GetUserPhoneRequest

class GetFriendPhoneInteractor(
        eventBus: NetworkEventBus,
        private val friendsModule: FriendsModule
) : BaseInteractor(eventBus) {

    private var userId = 0

    override fun getName(): String {
        return "GetFriendPhoneInteractor"
    }

    fun setUserId(userId: Int) {
        this.userId = userId
        run()
    }

    override fun onExecute() {
        if (!friendsModule.isFriendsContactListEnabled()
                && !friendsModule.isFriendsStatusEnabled()
                && !friendsModule.isFriendsChatBannerEnabled()) {
            DevAlert.alert(getName(), "Feature is not available")
            eventBus.networkBus.getFriendPhoneFail.apply {
                flush()
            }
            return
        }
        // Zero is the field's initial value, so a run before setUserId ends here.
        if (userId == 0) {
            eventBus.networkBus.getFriendPhoneFail.apply {
                flush()
            }
            return
        }
        // When no logged-in id is present, -1 goes into the signature.
        val signature = ChatSignatureUtil.buildSignature(UserStore2.getInstance().userId().getOr(-1), userId)
        try {
            val api = friendsModule.getUserPhoneApi(GetUserPhoneRequest(signature, userId))
            // A null reply and an isSuccess of false both count as failure.
            if (api?.isSuccess == true) {
                eventBus.networkBus.getFriendPhone.apply {
                    set(api.data?.phone)
                    flush()
                }
            } else {
                eventBus.networkBus.getFriendPhoneFail.apply {
                    flush()
                }
            }
        } catch (e: Exception) {
            DevAlert.alert(getName(), "Cannot get friend phone $e")
            eventBus.networkBus.getFriendPhoneFail.apply {
                flush()
            }
        }
    }

}
