/*
 * Serves permission checks and requests from JavaScript for one React page. Each call first checks
 * that the activity is an IReactHost whose reactTag equals the caller's tag, and resolves a plain
 * error response when it is not. On a match the activity is cast to PermissionAwareActivity, and
 * it reports a list of Booleans through a PermissionHelper.ResultCallback. A non-null list is
 * wrapped in a success response. On a null list, a check resolves a bare error, while a request
 * resolves an error with code 1 and an empty permission list.
 */
package com.dalveren.react.sdk.bridge.modules.app.permissions

import android.app.Activity

import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.ReactPermissionResponse
import com.dalveren.web.sdk.bridge.module.permissions.PermissionAwareActivity
import com.dalveren.web.sdk.bridge.module.permissions.PermissionHelper
import com.dalveren.web.sdk.bridge.protocol.permissions.CheckPermissionRequest
import com.dalveren.web.sdk.bridge.protocol.permissions.RequestPermissionRequest

import java.util.Collections

/**
 * The alias shortens the promise type that both entry points resolve.
 */
private typealias ReactPermissionDataResponse = DataResponse<ReactPermissionResponse>

class AppPermissionModuleProvider : IAppPermissionModuleProvider {

    override fun checkAppPermission(
        activity: Activity?,
        reactTag: Int,
        request: CheckPermissionRequest?,
        promise: PromiseResolver<ReactPermissionDataResponse>?
    ) {
        // A null activity also fails this test, because `is` is false for null.
        if (!isMatchingReactTag(reactTag, activity)) {
            promise?.resolve(DataResponse.error())
            return
        }
        (activity as PermissionAwareActivity)
            .checkAppPermissions(
                request?.permissionList,
                object : PermissionHelper.ResultCallback {
                    override fun onResult(permissions: List<Boolean>?) {
                        if (permissions == null) {
                            promise?.resolve(DataResponse.error())
                        } else {
                            // This path resolves the promise on both failure and success, so
                            // JavaScript tells them apart by the DataResponse fields.
                            promise?.resolve(DataResponse.success(ReactPermissionResponse(permissions)))
                        }
                    }
                }
            )
    }

    override fun requestAppPermission(
        activity: Activity?,
        reactTag: Int,
        request: RequestPermissionRequest?,
        promise: PromiseResolver<ReactPermissionDataResponse>?
    ) {
        if (!isMatchingReactTag(reactTag, activity)) {
            promise?.resolve(DataResponse.error())
            return
        }
        (activity as PermissionAwareActivity)
            .requestPermissions(
                request?.permissionList,
                request?.popupText,
                object : PermissionHelper.ResultCallback {
                    override fun onResult(permissions: List<Boolean>?) {
                        if (permissions == null) {
                            // Code 1 with an empty list gives JavaScript an error payload with the
                            // same shape as a success.
                            promise?.resolve(DataResponse.error(
                                1,
                                ReactPermissionResponse(Collections.emptyList())
                            ))
                        } else {
                            promise?.resolve(DataResponse.success(ReactPermissionResponse(permissions)))
                        }
                    }
                }
            )
    }

    fun isMatchingReactTag(
        reactTag: Int,
        activity: Activity?
    ) : Boolean {
        // Both conditions must hold; for example, an activity with tag 5 and a caller tag of 7
        // returns false.
        return activity is IReactHost && activity.reactTag == reactTag
    }
}
