/*
 * Adapts a permission service result into a resolved React promise: both lists pass through as
 * given, and the tap action is reduced to its enum ordinal.
 */
package com.dalveren.addon.permissions.bridge.react

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.addon.permissions.proto.PermissionResponseData
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class HelperPermissionCallback(
        private val resolver: PromiseResolver<DataResponse2<PermissionResponseData>>
): PermissionService.ResultCallback {
    override fun onResult(resultList: List<Boolean>?,
                          authorizationStatuses: List<Int>?,
                          popupTapAction: PopupTapAction) {
        // The ordinal follows the declaration order of PopupTapAction, so reordering its constants
        // changes the number the script side receives.
        val data = PermissionResponseData(resultList, authorizationStatuses,
                popupTapAction.ordinal)
        resolver.resolve(DataResponse2.success(data))
    }
}
