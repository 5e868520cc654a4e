/*
 * Adapts the sheet's callback to a React promise. Choosing item i resolves it with
 * ActionSheetResponse.create(i). Cancelling also resolves it, with ActionSheetResponse.empty(), so
 * JavaScript receives a cancel as a normal result and not as a rejection.
 */
package com.dalveren.addon.actionsheet.bridge.react

import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class ActionSheetPromiseCallback (
    private val promiseResolver: PromiseResolver<ActionSheetResponse>
) : ActionSheetCallback {

    override fun onSelect(index: Int) {
        promiseResolver.resolve(ActionSheetResponse.create(index))
    }

    override fun onCancel() {
        promiseResolver.resolve(ActionSheetResponse.empty())
    }

}
