/*
 * Native React module named GAAppPermission that lets scripts check or request app permissions
 * with a JSON request and a promise. Checks go straight to a permission service built once from
 * the factory; requests go through the helper to the current activity, which must implement
 * ReactPermissionsBridge. Each failure shown here is reported by resolving the promise with an
 * error response rather than rejecting it, so callers must inspect the response to tell success
 * from failure.
 */
package com.dalveren.addon.permissions.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.addon.permissions.proto.PermissionCheckRequest
import com.dalveren.addon.permissions.proto.PermissionRequest2
import com.dalveren.addon.permissions.proto.PermissionResponseData
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNPermissionModule.NAME)
class RNPermissionModule(
        ctx: ReactApplicationContext,
        factory: PermissionService.Factory
): ReactBaseModule<PermissionModuleHelper>(ctx) {
    companion object {
        const val NAME = "GAAppPermission"
    }
    /**
     * Created once per module instance and reused for every check.
     */
    private val provider = factory.create(ctx)

    override fun getName() = NAME

    @ReactMethod
    fun checkAppPermission(reactTag: Int, requestJson: String?, promise: Promise?) {
        val promiseResolver = PromiseResolver<DataResponse2<PermissionResponseData>>(promise)
        val request = JsonUtils.fromJson(requestJson, PermissionCheckRequest::class.java)
        // A request that fails to parse and one that has no permissions give the same error.
        if (request == null || !request.hasPermissions()) {
            promiseResolver.resolve(DataResponse2.error<PermissionResponseData>(
                    "permissionList must not be null or empty"))
            return
        }
        provider.checkPermissions(reactApplicationContext, request,
                ReactPermissionCallback(promiseResolver))
    }

    @ReactMethod
    fun requestAppPermission(reactTag: Int, requestJson: String?, promise: Promise?) {
        val promiseResolver = PromiseResolver<DataResponse2<PermissionResponseData>>(promise)
        // The screen check comes first, so a call from a screen that is not on top reports that
        // error even if its JSON is also invalid.
        if (!isMatchingReactTag(reactTag)) {
            promiseResolver.resolve(DataResponse2.error<PermissionResponseData>(
                    "Screen is not on top"))
            return
        }
        // A current activity that does not implement ReactPermissionsBridge is treated the same as
        // no activity.
        val activity = currentActivity as? ReactPermissionsBridge
        if (activity == null) {
            promiseResolver.resolve(DataResponse2.error<PermissionResponseData>(
                    "GAAppPermission only works if the current activity implements the " +
                        "PermissionAwareActivity interface."))
            return
        }
        val request = JsonUtils.fromJson(requestJson, PermissionRequest2::class.java)
        if (request == null || !request.hasPermissions()) {
            promiseResolver.resolve(DataResponse2.error<PermissionResponseData>(
                    "permissionList must not be null or empty"))
            return
        }
        helper?.requestPermission(activity, request, promiseResolver)
    }

    override fun initHelper(host: IReactHost?) = PermissionModuleHelper()
}
