package com.dalveren.app.react.modules.app.automatedsharing

import android.content.Intent
import com.dalveren.addon.common.JsonUtils
import com.dalveren.app.react.protocol.RequestAuthRequest
import com.dalveren.app.react.protocol.SetTwitterSwitchRequest
import com.dalveren.app.react.protocol.SocialMediaSharingRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

/**
 * "GAAutomaticSharing": the product page's automatic sharing to Facebook and Twitter. Each call
 * hands its request to the page's [AutomaticSharingHelper]; the calls that open a sign-in or a
 * picker take the page's tag and answer an error to a page that is not on top. Sign-in results
 * come back through the activity results.
 */
@ReactModule(name = AutomaticSharingModule.NAME)
class AutomaticSharingModule(context: ReactApplicationContext) :
    ReactBaseActivityResultModule<AutomaticSharingHelper>(context) {

    companion object {
        const val NAME = "GAAutomaticSharing"
    }

    override fun getName(): String = NAME

    override fun initHelper(host: IReactHost?): AutomaticSharingHelper = AutomaticSharingHelper(host!!)

    @ReactMethod
    fun getAuthStatus(params: String?, promise: Promise) {
        val request = JsonUtils.fromJson(params, RequestAuthRequest::class.java)
        if (request == null) {
            PromiseResolver<Any>(promise).resolve(DataResponse.error<Any>("Invalid request"))
            return
        }
        helper?.getAuthStatus(request, PromiseResolver(promise))
    }

    @ReactMethod
    fun getFacebookFanPage(promise: Promise) {
        helper?.getFacebookFanPage(PromiseResolver(promise))
    }

    @ReactMethod
    fun getTwitterSwitch(promise: Promise) {
        helper?.getTwitterSwitch(PromiseResolver(promise))
    }

    @ReactMethod
    fun requestAuth(reactTag: Int, params: String?, promise: Promise) {
        val activity = currentActivity
        val request = JsonUtils.fromJson(params, RequestAuthRequest::class.java)
        if (!isMatchingReactTag(reactTag) || activity == null || request == null) {
            PromiseResolver<Any>(promise).resolve(DataResponse.error<Any>("Screen is not on top"))
            return
        }
        helper?.requestAuth(activity, request, PromiseResolver(promise))
    }

    @ReactMethod
    fun setTwitterSwitch(reactTag: Int, params: String?, promise: Promise) {
        val activity = currentActivity
        val request = JsonUtils.fromJson(params, SetTwitterSwitchRequest::class.java)
        if (!isMatchingReactTag(reactTag) || activity == null || request == null) {
            PromiseResolver<Any>(promise).resolve(DataResponse.error<Any>("Screen is not on top"))
            return
        }
        helper?.setTwitterSwitch(activity, request, PromiseResolver(promise))
    }

    @ReactMethod
    fun openFanPageSelection(reactTag: Int, promise: Promise) {
        if (!isMatchingReactTag(reactTag)) {
            PromiseResolver<Any>(promise).resolve(DataResponse.error<Any>("Screen is not on top"))
            return
        }
        helper?.openFanPageSelection(PromiseResolver(promise))
    }

    @ReactMethod
    fun shareSocialMedia(params: String?, promise: Promise) {
        val request = JsonUtils.fromJson(params, SocialMediaSharingRequest::class.java)
        if (request == null) {
            PromiseResolver<Any>(promise).resolve(DataResponse.error<Any>("Invalid request"))
            return
        }
        helper?.shareSocialMedia(reactApplicationContext, request, PromiseResolver(promise))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        helper?.onActivityResult(currentActivity, requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {}
}
