/*
 * Turns a parsed request into a shown sheet on the React side. It takes the context from the host
 * and passes the request to the creator. It wraps the promise resolver in
 * ActionSheetPromiseCallback, so a selection or a cancel settles the promise.
 */
package com.dalveren.addon.actionsheet.bridge.react

import com.dalveren.addon.actionsheet.ActionSheetCreator
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class ActionSheetHelper(
    private val host: IReactHost?,
    private val provider: ActionSheetCreator
) : ReactBaseModuleHelper() {

    /**
     * If the host, its context or the request is null, or the request has no items, nothing is
     * shown and promiseResolver is never resolved by this method.
     */
    fun showActionSheet(request: ActionSheetRequest?, promiseResolver: PromiseResolver<ActionSheetResponse>) {
        val context = host?.context
        // Only show the sheet when there is a host activity and at least one item.
        if (context != null && request?.items?.isNotEmpty() == true) {
            provider.createActionSheet(context, request, ActionSheetPromiseCallback(promiseResolver))
        }
    }

}
