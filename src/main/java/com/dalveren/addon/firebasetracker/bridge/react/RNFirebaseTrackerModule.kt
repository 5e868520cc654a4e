package com.dalveren.addon.firebasetracker.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.firebasetracker.FirebaseTracker
import com.dalveren.addon.firebasetracker.proto.FirebaseSetScreenNameRequest
import com.dalveren.addon.firebasetracker.proto.FirebaseTrackActionRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule

/**
 * Firebase Analytics for React Native screens: each screen names itself once, and is reported
 * again whenever it resumes (through its helper); actions are logged as events.
 */
@ReactModule(name = RNFirebaseTrackerModule.NAME)
class RNFirebaseTrackerModule(
    reactContext: ReactApplicationContext,
    private val provider: FirebaseTracker,
) : ReactBaseLifecycleModule<FirebaseTrackerReactHelper>(reactContext) {

    companion object {
        const val NAME = "GAFirebaseTracker"
    }

    override fun getName() = NAME

    override fun initHelper(host: IReactHost?) = FirebaseTrackerReactHelper(host, provider)

    @ReactMethod
    fun setScreenName(reactTag: Int, params: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            val resolver = PromiseResolver<DataResponse2<Any>>(promise)
            if (!isMatchingReactTag(reactTag)) {
                resolver.resolve(DataResponse2.reactTagMismatch())
                return@runOnUiThread
            }
            try {
                val request = JsonUtils.fromJson(params, FirebaseSetScreenNameRequest::class.java)
                if (request == null) {
                    resolver.resolve(DataResponse2.paramError())
                } else {
                    helper?.setScreenName(request)
                    resolver.resolve(DataResponse2.success())
                }
            } catch (e: Exception) {
                resolver.resolve(DataResponse2.error(e.message ?: ""))
            }
        }
    }

    @ReactMethod
    fun trackAction(params: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<Any>>(promise)
        try {
            val request = JsonUtils.fromJson(params, FirebaseTrackActionRequest::class.java)
            if (request?.name.isNullOrEmpty()) {
                resolver.resolve(DataResponse2.paramError())
            } else {
                provider.logEvent(request)
                resolver.resolve(DataResponse2.success())
            }
        } catch (e: Exception) {
            resolver.resolve(DataResponse2.error(e.message ?: ""))
        }
    }
}
