/*
 * React Native module registered as GAActionSheet. Its one method parses the JSON request on the
 * calling thread, then decides on the UI thread whether a sheet can be shown. initHelper builds an
 * ActionSheetHelper from the host and the shared provider. showActionSheet forwards the request
 * and a PromiseResolver to that helper. Calls it cannot serve are resolved with an empty response
 * instead of being rejected.
 */
package com.dalveren.addon.actionsheet.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.actionsheet.ActionSheetCreator
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNActionSheetModule.MODULE_NAME)
class RNActionSheetModule(
    reactContext: ReactApplicationContext,
    private val provider: ActionSheetCreator
) : ReactBaseModule<ActionSheetHelper>(reactContext) {

    companion object {
        const val MODULE_NAME = "GAActionSheet"
    }

    override fun getName() = MODULE_NAME

    @ReactMethod
    fun showActionSheet(reactTag: Int, requestJson: String?, promise: Promise) {
        // Parsing happens before the switch to the UI thread. request may be null, and the helper
        // then treats the call as having nothing to show.
        val request = JsonUtils.fromJson(requestJson, ActionSheetRequest::class.java)
        // The helper check and the dialog creation run on the UI thread, because Android dialogs
        // must be created and shown there.
        UiThreadUtil.runOnUiThread {
            // A call whose reactTag does not match, or that arrives while helper is null, is
            // answered as cancelled and nothing is shown.
            val currentHelper = helper
            if (isMatchingReactTag(reactTag) && currentHelper != null) {
                currentHelper.showActionSheet(request, PromiseResolver(promise))
            } else {
                PromiseResolver<ActionSheetResponse>(promise).resolve(ActionSheetResponse.empty())
            }
        }
    }

    override fun initHelper(host: IReactHost?): ActionSheetHelper {
        return ActionSheetHelper(host, provider)
    }

}
