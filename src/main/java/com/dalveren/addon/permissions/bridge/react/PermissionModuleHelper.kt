/*
 * Forwards an already parsed permission request to the host activity, wrapping the promise in a
 * callback so the activity's answer resolves it as a success response.
 */
package com.dalveren.addon.permissions.bridge.react

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.permissions.proto.PermissionRequest2
import com.dalveren.addon.permissions.proto.PermissionResponseData
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class PermissionModuleHelper : ReactBaseModuleHelper() {
    fun requestPermission(activity: ReactPermissionsBridge, request: PermissionRequest2,
                          promise: PromiseResolver<DataResponse2<PermissionResponseData>>) {
        // No validation happens here; RNPermissionModule checks the screen, activity and request
        // before calling.
        activity.requestPermissions(request, HelperPermissionCallback(promise))
    }
}
