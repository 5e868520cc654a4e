/*
 * Connects the React Native side to the friends module's contact manager, turning each call's
 * outcome into a DataResponse that is handed to the PromiseResolver. Each method first looks up
 * FriendsModule.getInstance() and resolves an error message when no instance exists. Contact and
 * friend list reads, setting reads and writes and blocking run on BackgroundExecutor. Syncing and
 * adding contacts pass a ContactCallback straight to the manager and resolve when it reports back.
 * Failures are delivered as DataResponse.error values through resolve, not as rejected promises,
 * so callers must inspect the response to tell success from failure.
 */
package com.dalveren.friends.bridge.rn

import android.app.Activity
import android.content.Intent
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.ResultListener
import com.dalveren.friends.api.GetFriendInfoRequest
import com.dalveren.friends.api.GetSettingResponse
import com.dalveren.friends.api.UpdateSettingRequest
import com.dalveren.friends.bridge.AddContactRequest
import com.dalveren.friends.bridge.AddContactResponse
import com.dalveren.friends.bridge.GetContactListResponse
import com.dalveren.friends.bridge.GetFBContactListRequest
import com.dalveren.friends.bridge.GetFBContactListResponse
import com.dalveren.friends.bridge.GetShopeeFriendListRequest
import com.dalveren.friends.bridge.GetShopeeFriendListResponse
import com.dalveren.friends.bridge.SyncContactRequest
import com.dalveren.friends.database.GetContactListRequest
import com.dalveren.friends.shopeefriend.BlockFriendsRequest
import com.dalveren.navigator.JsonModel
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.sdk.modules.app.contact.ContactCallback
import com.dalveren.sz.bizcommon.logger.BizLogger
import org.androidannotations.api.BackgroundExecutor

/**
 * Holds no state of its own; every method reaches the shared FriendsModule instance at call time,
 * so results depend on whether that module exists when the call arrives.
 */
class ContactManagerHelper : ReactBaseModuleHelper() {
    fun syncContacts(request: SyncContactRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        // The elvis with run resolves the error and returns from syncContacts, so no callback is
        // registered when the module is missing and the promise is resolved exactly once.
        val manager = FriendsModule.getInstance() ?: run {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        manager.contactFriendManager.syncContacts(request, object : ContactCallback {
            override fun onSyncContactSuccess() {
                promiseResolver.resolve(DataResponse.success())
            }

            override fun onSyncContactError(errorMsg: String?) {
                // A null error message becomes an empty string, so the caller receives an error
                // response whose message may be blank.
                promiseResolver.resolve(DataResponse.error(errorMsg ?: ""))
            }
        })
    }

    fun addContact(activity: Activity, request: AddContactRequest, promiseResolver: PromiseResolver<DataResponse<AddContactResponse>>) {
        val manager = FriendsModule.getInstance() ?: run {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        // The add result is reported through the same ContactCallback used for syncing, so
        // onSyncContactSuccess here means the contact was added.
        manager.contactFriendManager.addContact(activity, request, object : ContactCallback {
            override fun onSyncContactSuccess() {
                promiseResolver.resolve(DataResponse.success())
            }

            override fun onSyncContactError(errorMsg: String?) {
                promiseResolver.resolve(DataResponse.error(errorMsg ?: ""))
            }
        })
    }

    fun getContactList(request: GetContactListRequest, promiseResolver: PromiseResolver<DataResponse<GetContactListResponse>>) {
        val manager = FriendsModule.getInstance()
        if (null == manager) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        // The list read runs on a background thread and the response is built there, so the
        // resolve call also happens on that thread.
        BackgroundExecutor.execute {
            val response = GetContactListResponse(manager.contactFriendManager.getContactList(request))
            promiseResolver.resolve(DataResponse.success(response))
        }
    }

    fun getShopeeFriends(request: GetShopeeFriendListRequest, promiseResolver: PromiseResolver<DataResponse<GetShopeeFriendListResponse>>) {
        val manager = FriendsModule.getInstance()
        if (null == manager) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute {
            try {
                // When the manager reports hide-from-contact as true, the call ends with error
                // code 2 and an empty message instead of returning a list, which lets the caller
                // tell this case apart from errors that carry only a message.
                if (manager?.isHideFromContact() == true) {
                    promiseResolver.resolve(DataResponse.error(2, ""))
                } else {
                    // The list returned by getShopeeFriends is wrapped in a
                    // GetShopeeFriendListResponse before being resolved as success.
                    val response = GetShopeeFriendListResponse(manager?.contactFriendManager?.getShopeeFriends(request))
                    promiseResolver.resolve(DataResponse.success(response))
                }
            } catch (ex: Exception) {
                // Any exception thrown while checking the flag or reading friends is logged with
                // the TAG prefix and then resolved as an error carrying the exception message, or
                // an empty string when it has none.
                BizLogger.logException(ex, "${TAG} getShopeeFriends error")
                promiseResolver.resolve(DataResponse.error(ex.message ?: ""))
            }
        }
    }

    fun blockShopeeFriends(request: BlockFriendsRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        val manager = FriendsModule.getInstance()
        if (null == manager) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
        }
        BackgroundExecutor.execute {
            // Blocking is started on a background thread, and its outcome arrives later through
            // the ResultListener, whose onFailed message is passed through unchanged.
            manager?.contactFriendManager?.blockShopeeFriends(request, object : ResultListener<String> {
                override fun onSuccess() {
                    promiseResolver.resolve(DataResponse.success())
                }

                override fun onFailed(errorMsg: String) {
                    promiseResolver.resolve(DataResponse.error(errorMsg))
                }
            })
        }
    }

    fun syncShopeeFriends(request: GetFriendInfoRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        val manager = FriendsModule.getInstance() ?: run {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        manager.contactFriendManager.syncShopeeFriends(request, object : ContactCallback {
            override fun onSyncContactSuccess() {
                promiseResolver.resolve(DataResponse.success())
            }

            override fun onSyncContactError(errorMsg: String?) {
                // Of the callback-based sync methods, only this one logs the error text before
                // resolving it.
                BizLogger.log(TAG + " syncShopeeFriends error:" + errorMsg)
                promiseResolver.resolve(DataResponse.error(errorMsg ?: ""))
            }
        })
    }

    fun updateSetting(request: UpdateSettingRequest, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        val manager = FriendsModule.getInstance()
        if (null == manager) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
        }
        BackgroundExecutor.execute {
            // The setting update result comes back through ResultListener, and the failure string
            // given to onFailed becomes the error message.
            manager?.contactFriendManager?.updateSetting(request, object : ResultListener<String> {
                override fun onSuccess() {
                    promiseResolver.resolve(DataResponse.success())
                }

                override fun onFailed(data: String) {
                    promiseResolver.resolve(DataResponse.error(data))
                }
            })
        }
    }

    fun getSetting(promiseResolver: PromiseResolver<DataResponse<GetSettingResponse>>) {
        val manager = FriendsModule.getInstance()
        if (null == manager) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
        }
        BackgroundExecutor.execute {
            // Both outcomes are logged under TAG before resolving, so the logged response or
            // failure text matches what the caller receives.
            manager?.contactFriendManager?.getSetting(object : ResultListener<GetSettingResponse> {
                override fun onSuccess(response: GetSettingResponse) {
                    BizLogger.logWithTag(TAG, "getSetting onSuccess response:$response")
                    promiseResolver.resolve(DataResponse.success(response))
                }

                override fun onFailed(data: String) {
                    BizLogger.logWithTag(TAG, "getSetting onFailed data:$data")
                    promiseResolver.resolve(DataResponse.error(data))
                }
            })
        }
    }

    /**
     * This only forwards the result to contactFriendManager and does nothing while
     * FriendsModule.getInstance() is null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FriendsModule.getInstance()?.contactFriendManager?.onActivityResult(
            requestCode, resultCode, data
        )
    }

    fun getFBContacts(request: GetFBContactListRequest, promiseResolver: PromiseResolver<DataResponse<GetFBContactListResponse>>) {
        val manager = FriendsModule.getInstance() ?: run {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        // Works like getContactList, but exceptions from getFBContacts are caught and resolved as
        // error responses instead of leaving the background task.
        BackgroundExecutor.execute {
            try {
                val response = GetFBContactListResponse(
                    manager.contactFriendManager.getFBContacts(request)
                )
                promiseResolver.resolve(DataResponse.success(response))
            } catch (ex: Exception) {
                BizLogger.logException(ex, TAG + " getFBContacts error")
                promiseResolver.resolve(DataResponse.error(ex.message ?: ""))
            }
        }
    }

    companion object {
        /**
         * Used as a prefix or tag in the log calls of getShopeeFriends, syncShopeeFriends,
         * getSetting and getFBContacts.
         */
        const val TAG = "ContactManagerHelper"
    }
}
