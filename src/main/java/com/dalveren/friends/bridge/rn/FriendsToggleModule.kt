/*
 * Lets React Native JavaScript read and change the friend status values held by
 * FriendStatusHandler, under the name FriendsToggleModule. Unlike ContactManagerModule, its
 * methods call FriendStatusHandler directly and resolve the promise with raw values rather than a
 * DataResponse. On failure, they log the method name and reject the promise with the caught
 * exception. Activity results and new intents are ignored.
 */
package com.dalveren.friends.bridge.rn

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.friends.status.FriendStatusHandler
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.sz.bizcommon.logger.BizLogger

@ReactModule(name = FriendsToggleModule.NAME)
class FriendsToggleModule(ctx: ReactApplicationContext) :
    ReactBaseActivityResultModule<ContactManagerHelper>(ctx) {

    companion object {
        const val NAME = "FriendsToggleModule"
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * The helper is created by the same rule as in ContactManagerModule, with one helper for each
     * non-null host.
     */
    override fun initHelper(host: IReactHost?): ContactManagerHelper? {
        return if (host !== null) {
            ContactManagerHelper()
        } else null
    }

    override fun onNewIntent(intent: Intent?) = Unit

    /**
     * Activity results are discarded here, whereas ContactManagerModule forwards them to its
     * helper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    /**
     * The promise is resolved once the status is set, and a failure from FriendStatusHandler
     * rejects it with the exception.
     */
    @ReactMethod
    fun setFriendsEnableStatus(enable: Boolean, promise: Promise) {
        BizLogger.log("InstagramAPIImpl", "invoke react method: setFriendsActivateStatus, and params:$enable")
        try {
            FriendStatusHandler.setFriendStatus(enable)
            promise.resolve(null)
        } catch (e: Exception) {
            BizLogger.log(
                "InstagramAPIImpl",
                "invoke react method exception: setFriendsActivateStatus"
            )
            promise.reject(e)
        }
    }

    /**
     * Resolves one of three values. The result is null while FriendStatusHandler reports the
     * status as not initialised, and otherwise it is the Boolean from isStatusEnable. JavaScript
     * must therefore treat null as unknown rather than as false.
     */
    @ReactMethod
    fun getFriendsEnableStatus(promise: Promise) {
        BizLogger.log("InstagramAPIImpl", "invoke react method: getFriendsActivateStatus")
        try {
            if (FriendStatusHandler.isStatusInit()) {
                BizLogger.log(
                    "InstagramAPIImpl",
                    "getFriendsActivateStatus, the return value:${FriendStatusHandler.isStatusEnable()}"
                )
                promise.resolve(FriendStatusHandler.isStatusEnable())
            } else {
                BizLogger.log(
                    "InstagramAPIImpl",
                    "getFriendsActivateStatus, the return value is null"
                )
                promise.resolve(null)
            }
        } catch (e: Exception) {
            BizLogger.log(
                "InstagramAPIImpl",
                "invoke react method exception: getFriendsActivateStatus"
            )
            promise.reject(e)
        }
    }

    /**
     * Resolves the value returned by getHideFromContactWithCheck unchanged, after logging it. Any
     * exception that call throws rejects the promise.
     */
    @ReactMethod
    fun getInvisibleToContact(promise: Promise) {
        BizLogger.log("InstagramAPIImpl", "invoke react method: getInvisibleToContact")
        try {
            val result = FriendStatusHandler.getHideFromContactWithCheck()
            BizLogger.log(
                "InstagramAPIImpl",
                "invoke react method: getInvisibleToContact, the return value:$result"
            )
            promise.resolve(result)
        } catch (e: Exception) {
            BizLogger.log(
                "InstagramAPIImpl",
                "invoke react method exception: getInvisibleToContact"
            )
            promise.reject(e)
        }
    }
}
