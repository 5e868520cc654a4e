/*
 * Web bridge module named showActionSheet. It opens one sheet per call and answers that call's
 * webPromise with the selected index or an empty response. Two fields track the open sheet: dialog
 * holds the shown Dialog, and cancelPending answers its promise as cancelled if a new call
 * replaces it. Both are cleared when the sheet reports a selection or a cancel. This means a later
 * call never answers a promise that was already answered.
 */
package com.dalveren.addon.actionsheet.bridge.web

import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.actionsheet.ActionSheetCreator
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class ActionSheetWebBridge(
    context: Context,
    private val provider: ActionSheetCreator
) : BridgeModule<ActionSheetRequest, ActionSheetResponse>(context, ActionSheetRequest::class.java, ActionSheetResponse::class.java) {

    private var dialog: Dialog? = null

    private var cancelPending: (() -> Unit)? = null

    override fun onBridgeCalled(data: ActionSheetRequest?) {
        // A request whose items are null or empty is ignored and gets no response.
        if (data?.items?.isNotEmpty() == true) {
            // webPromise is captured now, so the callbacks answer this call's promise even after
            // later calls have arrived.
            val promise = webPromise
            // Only one sheet is kept open: a new call answers and dismisses the previous one before
            // creating its replacement.
            cancelPending?.invoke()
            dialog?.dismiss()
            // Stored before the new sheet is created, so the next call can answer this promise as
            // cancelled before replacing the sheet.
            cancelPending = { promise?.respond(ActionSheetResponse.empty()) }
            dialog = provider.createActionSheet(
                    context,
                    data,
                    object : ActionSheetCallback {
                        override fun onSelect(index: Int) {
                            promise?.respond(ActionSheetResponse.create(index))
                            cancelPending = null
                            dialog = null
                        }

                        override fun onCancel() {
                            promise?.respond(ActionSheetResponse.empty())
                            cancelPending = null
                            dialog = null
                        }
                    }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any sheet that is still open when the module is destroyed.
        dialog?.dismiss()
    }

    override fun getModuleName(): String {
        return "showActionSheet"
    }

}
