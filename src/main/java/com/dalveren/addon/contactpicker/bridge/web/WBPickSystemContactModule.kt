/*
 * Exposes a web bridge call named pickSystemContact that gets permission and opens the system
 * contact picker from the hosting activity, then replies to the pending web promise with JSON.
 * onBridgeCalled starts the flow and onActivityResult finishes it. That finish either replies
 * straight away with Failure(2) or passes the picked URI to queryContact, whose callback sends the
 * reply.
 */
package com.dalveren.addon.contactpicker.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WBPickSystemContactModule(context: Context, private val provider: ContactPicker) :
    BridgeModule<Nothing, JsonObject>(context, Nothing::class.java, JsonObject::class.java) {

    override fun getModuleName(): String {
        return "pickSystemContact"
    }

    override fun onBridgeCalled(`object`: Nothing?) {
        val activity = context
        // When the context is not an Activity, no picker opens and no reply is ever sent.
        if (activity is Activity) {
            provider.requestPermission(activity) {
                provider.openPicker(activity)
            }
        }
    }

    private fun buildResult(result: PickResult): JsonObject {
        val json = JsonObject()
        when (result) {
            is PickResult.Success -> {
                // The status field is 0 on success; a failure puts its error code there, for
                // example 1 when the contact could not be read.
                json.addProperty("status", 0)
                json.addProperty("name", result.name)
                json.addProperty("phone", result.phone)
            }
            is PickResult.Failure -> {
                json.addProperty("status", result.errorCode)
            }
        }
        return json
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        val uri = data?.data

        // With no pending promise there is nobody to answer, so the result is dropped.
        val promise = this.webPromise ?: return

        if (resultCode != Activity.RESULT_OK || uri == null) {
            // Error code 2: nothing was picked
            promise.respond(buildResult(PickResult.Failure(2)))
            return
        }

        provider.queryContact(context.contentResolver, uri, object : ContactPicker.Callback2<PickResult> {
            override fun onResult(result: PickResult) {
                promise.respond(buildResult(result))
            }
        })
    }
}
