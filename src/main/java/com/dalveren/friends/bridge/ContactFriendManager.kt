/*
 * Serves contact and friend requests by reading the local contact store and the optional Facebook
 * and friend stores, and by sending network work to the friend remote of the FriendsModule
 * singleton. Methods that need the module look it up on every call and report a failure to the
 * listener when it has not been created yet. Adding a contact takes two steps: addContact stores
 * the callback and opens the system insert screen, and the host activity must pass its result back
 * through onActivityResult, which uses up the stored callback. Settings combine each store's
 * red-dot flag with the module's auto-add switches.
 */
package com.dalveren.friends.bridge

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.RefreshFriendInfoListener
import com.dalveren.friends.ResultListener
import com.dalveren.friends.api.GetFriendInfoRequest
import com.dalveren.friends.api.GetSettingResponse
import com.dalveren.friends.api.SetHideFromContactRequest
import com.dalveren.friends.api.UpdateSettingRequest
import com.dalveren.friends.config.FriendFeatureEnabled
import com.dalveren.friends.database.Contact
import com.dalveren.friends.database.FriendStore
import com.dalveren.friends.database.GetContactListRequest
import com.dalveren.friends.facebook.FacebookStore
import com.dalveren.friends.facebook.data.FBContact
import com.dalveren.friends.shopeefriend.BlockFriendsRequest
import com.dalveren.friends.shopeefriend.ShopeeFriendStore
import com.dalveren.friends.shopeefriend.data.ShopeeFriend
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.contact.ContactCallback
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * Either nullable store may be absent; calls made through an absent store are skipped or return
 * null.
 */
class ContactFriendManager(
    private val contactStore: FriendStore,
    private val facebookStore: FacebookStore?,
    private val shopeeFriendStore: ShopeeFriendStore?
) {
    companion object {
        private const val TAG = "ContactFriendManager"
        /**
         * onActivityResult checks only this code, so any other result arriving with 138 is treated
         * as this flow.
         */
        private const val ADD_CONTACT_REQUEST_CODE = 138
    }

    /**
     * Holds the callback between addContact and onActivityResult, so only one add can be pending;
     * a second addContact replaces the first listener, which is then never called.
     */
    private var addContactListener: ContactCallback? = null

    /**
     * The listener is stored before the screen is launched so that it is in place when the result
     * comes back.
     */
    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactCallback) {
        addContactListener = listener
        val intent = Intent(Intent.ACTION_INSERT)
        intent.type = ContactsContract.RawContacts.CONTENT_TYPE
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, request.phoneNumber)
        intent.putExtra(ContactsContract.Intents.Insert.NAME, request.name)
        intent.putExtra("finishActivityOnSaveCompleted", true)
        // The result reaches the activity's own onActivityResult, which must forward it to this
        // manager's onActivityResult.
        activity.startActivityForResult(intent, ADD_CONTACT_REQUEST_CODE)
    }

    /**
     * When the module is missing, the listener gets a failure and the remote is never called.
     */
    fun blockShopeeFriends(request: BlockFriendsRequest, listener: ResultListener<String>?) {
        val module = FriendsModule.getInstance()
        if (module == null) {
            listener?.onFailed("FriendsModule has not been created yet")
            return
        }
        module.friendRemote.blockShopeeFriends(request, listener)
    }

    fun getContact(id: Int): Contact {
        return contactStore.getContact(id)
    }

    fun getContactList(request: GetContactListRequest): List<Contact> {
        return contactStore.getContacts(request)
    }

    /**
     * Returns null when no Facebook store was supplied.
     */
    fun getFBContacts(request: GetFBContactListRequest): List<FBContact>? {
        return facebookStore?.getFBContactList(request)
    }

    /**
     * A guide flag is true only when its store exists, its red dot is visible and the matching
     * auto-add switch is on; for example, a visible red dot with auto-add off gives false.
     * Exceptions from the stores or the module are logged and reported as a failure.
     */
    fun getSetting(listener: ResultListener<GetSettingResponse>?) {
        try {
            val module = FriendsModule.getInstance()
            if (module == null) {
                listener?.onFailed("FriendsModule has not been created yet")
                return
            }
            // Comparing with true turns a missing store (null) into false.
            val showShopeeFriendGuide = shopeeFriendStore?.isRedDotVisible() == true
                && module.isAutoAddContactFriendEnabled()
            val showFBGuide = facebookStore?.isRedDotVisible() == true
                && module.isAutoAddFbFriendEnabled()
            val response = GetSettingResponse(showShopeeFriendGuide, showFBGuide)
            listener?.onSuccess(response)
            return
        } catch (ex: Exception) {
            BizLogger.error(ex, "$TAG getSetting")
            // orEmpty makes sure the listener gets a non-null message even when the exception has
            // none.
            listener?.onFailed(ex.message.orEmpty())
        }
    }

    /**
     * Returns null when there is no friend store; the filter is applied only while the Facebook
     * feature is off.
     */
    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend>? {
        val shopeeFriends = shopeeFriendStore?.getShopeeFriends(request)
        if (!FriendFeatureEnabled.isFriendsFBEnabled()) {
            // Without the Facebook feature, drop friends whose source is 2
            return shopeeFriends?.filter { it.source != 2 }
        }
        return shopeeFriends
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ADD_CONTACT_REQUEST_CODE) {
            // A result with no data URI, for example after the user cancels, counts as not saved,
            // and the listener is cleared so it is notified only once.
            if (data?.data == null) {
                addContactListener?.onSyncContactError("Contact not saved")
                addContactListener = null
            } else {
                // The pending listener is taken and the field is cleared before it is handed to
                // the SDK contact update, so that update reports the final result; when nothing is
                // pending, nothing happens.
                addContactListener?.let {
                    addContactListener = null
                    ShopeeSdk.getModules().contact.updateContact(it)
                }
            }
        }
    }

    /**
     * A null or empty id list triggers a full SDK contact update; otherwise only the given users
     * are refreshed remotely. The module check covers only that second path.
     */
    fun syncContacts(request: SyncContactRequest, listener: ContactCallback?) {
        if (request.userIds.isNullOrEmpty()) {
            ShopeeSdk.getModules().contact.updateContact(listener)
        } else {
            val module = FriendsModule.getInstance()
            if (module == null) {
                listener?.onSyncContactError("FriendsModule has not been created yet")
                return
            }
            val syncContactRequest = GetFriendInfoRequest(request.userIds)
            // Adapts the remote refresh callbacks to the ContactCallback the caller supplied.
            val refreshFriendListener = object : RefreshFriendInfoListener {
                override fun onRefreshFriendInfoError(msg: String?) {
                    listener?.onSyncContactError(msg)
                }

                override fun onRefreshFriendInfoSuccess() {
                    listener?.onSyncContactSuccess()
                }
            }
            module.friendRemote.refreshFriendInfo(syncContactRequest, refreshFriendListener)
        }
    }

    fun syncShopeeFriends(request: GetFriendInfoRequest, listener: ContactCallback?) {
        val module = FriendsModule.getInstance()
        if (module == null) {
            listener?.onSyncContactError("FriendsModule has not been created yet")
            return
        }
        val refreshFriendListener = object : RefreshFriendInfoListener {
            override fun onRefreshFriendInfoError(msg: String?) {
                listener?.onSyncContactError(msg)
            }

            override fun onRefreshFriendInfoSuccess() {
                listener?.onSyncContactSuccess()
            }
        }
        // With no id list, the local sync runs synchronously and success is reported as soon as it
        // returns; a non-null list, even an empty one, goes to the remote refresh.
        if (request.userIdList == null) {
            try {
                module.syncShopeeFriends()
                listener?.onSyncContactSuccess()
            } catch (ex: Exception) {
                listener?.onSyncContactError(ex.message)
            }
        } else {
            module.friendRemote.refreshFriendInfo(request, refreshFriendListener, 3)
        }
    }

    /**
     * Each non-null field is applied on its own, in order, and null fields leave that setting
     * unchanged. If one step throws, the later steps are skipped while the earlier ones stay
     * applied, and the listener gets a failure.
     */
    fun updateSetting(request: UpdateSettingRequest, listener: ResultListener<String>?) {
        val module = FriendsModule.getInstance()
        if (module == null) {
            listener?.onFailed("FriendsModule has not been created yet")
            return
        }
        try {
            request.invisibleToFriends?.let { invisibleToFriends ->
                module.friendRemote.setHideFromContact(SetHideFromContactRequest(invisibleToFriends))
            }
            // When the matching store is absent, the flag is silently ignored and success is still
            // reported.
            request.contactGuideVisible?.let { contactGuideVisible ->
                shopeeFriendStore?.setRedDotVisible(contactGuideVisible)
            }
            request.fbGuideVisible?.let { fbGuideVisible ->
                facebookStore?.setRedDotVisible(fbGuideVisible)
            }
            listener?.onSuccess()
        } catch (ex: Exception) {
            BizLogger.error(ex, "$TAG updateSetting error")
            listener?.onFailed(ex.message.orEmpty())
        }
    }
}
