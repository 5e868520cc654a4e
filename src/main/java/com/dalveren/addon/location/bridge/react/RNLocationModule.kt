/*
 * Registers the React Native module GALocation, whose getLocation method parses a JSON request on
 * the UI thread and delegates it to an RNLocationHelper. initHelper builds the helper from the
 * react host, with a permission service made from that host's context; activity results are
 * forwarded to it and new intents are ignored. Every failed precondition resolves the promise with
 * status 0 and error -1 instead of rejecting it.
 */
package com.dalveren.addon.location.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.location.LocationApi
import com.dalveren.addon.location.proto.GetLocationRequest
import com.dalveren.addon.location.proto.GetLocationResponse
import com.dalveren.addon.permissions.PermissionsAddon
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNLocationModule.NAME)
class RNLocationModule(
    context: ReactApplicationContext,
    private val provider: LocationApi,
    private val permissionAddon: PermissionsAddon,
) : ReactBaseActivityResultModule<RNLocationHelper>(context) {

    companion object {
        const val NAME = "GALocation"
    }

    override fun onNewIntent(intent: Intent?) {
        // do nothing
    }

    @ReactMethod
    fun getLocation(reactTag: Int, requestJson: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            val promiseResolver = PromiseResolver<GetLocationResponse>(promise)
            val request = JsonUtils.fromJson(requestJson, GetLocationRequest::class.java)
            // Copying the helper into a local lets the null check and the call use the same value.
            val currentHelper = helper
            if (request != null && isMatchingReactTag(reactTag) && currentHelper != null) {
                currentHelper.requestLocation(request, promiseResolver)
            } else {
                promiseResolver.resolve(GetLocationResponse(0, error = -1))
            }
        }
    }

    /**
     * Without a host no helper exists, so later getLocation calls resolve with error -1 and
     * activity results are dropped.
     */
    override fun initHelper(reactHost: IReactHost?): RNLocationHelper? {
        return reactHost?.let {
            val permissionProvider = permissionAddon.createProvider(it.context)
            RNLocationHelper(provider, permissionProvider, it)
        }
    }

    override fun getName(): String {
        return "GALocation"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        helper?.onActivityResult(requestCode, resultCode, intent)
    }
}
