/*
 * Turns a permission check result into a successful promise response for the script side, keeping
 * both lists as given, including null.
 */
package com.dalveren.addon.permissions.bridge.react

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.addon.permissions.proto.PermissionResponseData
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

internal class ReactPermissionCallback(
        private val resolver: PromiseResolver<DataResponse2<PermissionResponseData>>
) : PermissionService.ResultCallback {
    override fun onResult(resultList: List<Boolean>?,
                          authorizationStatuses: List<Int>?,
                          popupTapAction: PopupTapAction) {
        // The tap action travels as its ordinal, so its value depends on the constant order in
        // PopupTapAction.
        val data = PermissionResponseData(resultList, authorizationStatuses,
                popupTapAction.ordinal)
        resolver.resolve(DataResponse2.success(data))
    }
}
