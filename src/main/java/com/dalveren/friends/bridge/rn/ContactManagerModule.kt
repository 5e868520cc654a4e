/*
 * Exposes contact and friend operations to React Native JavaScript under the name
 * GAContactManager, and each call takes a JSON string and a promise. Every method follows the same
 * path: log the call, wrap the promise in a PromiseResolver typed to its response, parse the JSON
 * into a request class, and pass the request and resolver to the ContactManagerHelper from
 * getHelper(). When parsing returns null, or when a caught exception occurs, the method resolves
 * an error DataResponse here instead of rejecting the promise. Only addContact checks reactTag,
 * and only addContact needs the current Activity.
 */
package com.dalveren.friends.bridge.rn

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.friends.api.GetFriendInfoRequest
import com.dalveren.friends.api.GetSettingResponse
import com.dalveren.friends.bridge.AddContactResponse
import com.dalveren.friends.bridge.GetContactListResponse
import com.dalveren.friends.bridge.GetFBContactListResponse
import com.dalveren.friends.bridge.GetShopeeFriendListResponse
import com.dalveren.navigator.JsonModel
import com.dalveren.friends.api.UpdateSettingRequest
import com.dalveren.friends.bridge.AddContactRequest
import com.dalveren.friends.bridge.GetFBContactListRequest
import com.dalveren.friends.bridge.GetShopeeFriendListRequest
import com.dalveren.friends.bridge.SyncContactRequest
import com.dalveren.friends.database.GetContactListRequest
import com.dalveren.friends.shopeefriend.BlockFriendsRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.sdk.util.JsonUtil.JsonUtils
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * The ReactModule annotation registers the module under NAME, the name JavaScript uses to look it
 * up.
 */
@ReactModule(name = ContactManagerModule.NAME)
class ContactManagerModule(ctx: ReactApplicationContext) :
    ReactBaseActivityResultModule<ContactManagerHelper>(ctx) {

    companion object {
        /**
         * The annotation and getName both read this constant, so the two names cannot drift apart.
         */
        const val NAME = "GAContactManager"
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * A new ContactManagerHelper is built for each non-null host. With a null host no helper is
     * created, and the safe calls on getHelper() below do nothing.
     */
    override fun initHelper(host: IReactHost?): ContactManagerHelper? {
        return if (host !== null) {
            ContactManagerHelper()
        } else null
    }

    /**
     * New intents need no handling and are ignored.
     */
    override fun onNewIntent(intent: Intent?) = Unit

    /**
     * Activity results are forwarded to the helper, which also receives the Activity in
     * addContact. If there is no helper, the results are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getHelper()?.onActivityResult(requestCode, resultCode, data)
    }

    @ReactMethod
    fun getContactList(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: getContactList and paras:$params"
        )
        // The resolver's type parameter sets the payload JavaScript receives, which here is
        // GetContactListResponse.
        val promiseResolver = PromiseResolver<DataResponse<GetContactListResponse>>(promise)
        try {
            // If params parses to null, the promise resolves with an error DataResponse.
            val request = JsonUtils.fromJson(params, GetContactListRequest::class.java)
                ?: return promiseResolver.resolve(DataResponse.error("invalid params"))
            getHelper()?.getContactList(request, promiseResolver)
        } catch (e: Exception) {
            // An exception without a message still resolves an error response, using the fallback
            // text, rather than rejecting the promise.
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getFriendsList(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: getFriendsList and paras:$params"
        )
        val promiseResolver = PromiseResolver<DataResponse<GetShopeeFriendListResponse>>(promise)
        try {
            // This follows the same parse-then-delegate path as getContactList, but the request
            // goes to getShopeeFriends, and failures are written to the error log before the
            // promise resolves.
            val request = JsonUtils.fromJson(params, GetShopeeFriendListRequest::class.java)
                ?: return promiseResolver.resolve(DataResponse.error("invalid params"))
            getHelper()?.getShopeeFriends(request, promiseResolver)
        } catch (e: Exception) {
            BizLogger.logError(
                e,
                "ContactManagerModule getFriendsList"
            )
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun syncFriends(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: syncFriends and paras:$params"
        )
        val promiseResolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        try {
            // The JSON is read as GetFriendInfoRequest and handed to syncShopeeFriends, and
            // success carries a plain JsonModel payload.
            val request = JsonUtils.fromJson(params, GetFriendInfoRequest::class.java)
                ?: return promiseResolver.resolve(DataResponse.error("invalid params"))
            getHelper()?.syncShopeeFriends(request, promiseResolver)
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun syncContacts(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: syncContacts and paras:$params"
        )
        val promiseResolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        try {
            // The JSON is parsed as SyncContactRequest. As in syncFriends, a failure is resolved
            // as an error but not written to the error log.
            val request = JsonUtils.fromJson(params, SyncContactRequest::class.java)
                ?: return promiseResolver.resolve(DataResponse.error("invalid params"))
            getHelper()?.syncContacts(request, promiseResolver)
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getFBFriends(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: getFBFriends and paras:$params"
        )
        val promiseResolver = PromiseResolver<DataResponse<GetFBContactListResponse>>(promise)
        // The catch below takes Throwable rather than Exception. Errors as well as exceptions from
        // parsing or getFBContacts therefore resolve an error response instead of escaping to the
        // bridge.
        try {
            val request = JsonUtils.fromJson(params, GetFBContactListRequest::class.java)
                ?: return promiseResolver.resolve(DataResponse.error("invalid params"))
            getHelper()?.getFBContacts(request, promiseResolver)
        } catch (e: Throwable) {
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun blockFriends(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: blockFriends and paras:$params"
        )
        val promiseResolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        try {
            val request = JsonUtils.fromJson(params, BlockFriendsRequest::class.java)
                ?: return promiseResolver.resolve(DataResponse.error("invalid params"))
            // blockShopeeFriends receives the parsed BlockFriendsRequest, and exceptions are
            // logged with this method's name before the error response.
            getHelper()?.blockShopeeFriends(request, promiseResolver)
        } catch (e: Exception) {
            BizLogger.logError(
                e,
                "ContactManagerModule blockFriends"
            )
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getSettings(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: getSettings and paras:$params"
        )
        val promiseResolver = PromiseResolver<DataResponse<GetSettingResponse>>(promise)
        // params is only logged here. getSetting takes no request, so this method has no parse
        // step and no invalid params error.
        try {
            getHelper()?.getSetting(promiseResolver)
        } catch (e: Exception) {
            BizLogger.logError(
                e,
                "ContactManagerModule getSettings error"
            )
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun updateSettings(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: updateSettings and paras:$params"
        )
        val promiseResolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        try {
            // The JSON is parsed as UpdateSettingRequest and sent to updateSetting. A null parse
            // result resolves invalid params without calling the helper.
            val request = JsonUtils.fromJson(params, UpdateSettingRequest::class.java)
                ?: return promiseResolver.resolve(DataResponse.error("invalid params"))
            getHelper()?.updateSetting(request, promiseResolver)
        } catch (e: Exception) {
            BizLogger.logError(
                e,
                "ContactManagerModule updateSettings error"
            )
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun addContact(reactTag: Int, params: String, promise: Promise) {
        BizLogger.log(
            "InstagramAPIImpl",
            "invoke react method: addContact and paras:$params"
        )
        val promiseResolver = PromiseResolver<DataResponse<AddContactResponse>>(promise)
        // A call whose reactTag does not match this module's host returns at once, before any
        // parsing.
        if (!isMatchingReactTag(reactTag)) return
        try {
            // The helper is called only when both the parsed request and a current Activity are
            // non-null. Otherwise the promise resolves with an error DataResponse.
            val addContactReq = JsonUtils.fromJson(params, AddContactRequest::class.java)
            val act: Activity? = currentActivity
            if (addContactReq == null || act == null) {
                // The request is checked first, so when both values are null the message is
                // invalid params. For example, valid JSON with currentActivity null yields no
                // current activity.
                promiseResolver.resolve(DataResponse.error(if (addContactReq == null) "invalid params" else "no current activity"))
                return
            }
            // The helper receives the same Activity instance that was just checked for null.
            getHelper()?.addContact(act, addContactReq, promiseResolver)
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }
}
