/*
 * Drives the React contact flows for one host. pickContacts forwards a query request and resolves
 * its promise through a callback. showContactPicker opens the system picker and stores the promise
 * until handleActivityResult reads the picked contact. Only one pick promise is held at a time,
 * and each path in handleActivityResult clears the field after resolving it.
 */
package com.dalveren.addon.contactpicker.bridge.react

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.ContactPickerRequest
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.addon.contactpicker.proto.PickContactData
import com.dalveren.addon.contactpicker.proto.PickResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class ContactPickerModuleHelper(
    private val provider: ContactPicker,
) : ReactBaseModuleHelper() {

    /**
     * Pending pick promise; it is null when no picker is waiting or its result has already been
     * handled.
     */
    private var promiseResolver: PromiseResolver<DataResponse2<PickContactData>>? = null

    /**
     * The promise resolves only through PromiseResultCallback, which reports success with whatever
     * the provider returns.
     */
    fun pickContacts(activity: Activity, request: ContactPickerRequest, resolver: PromiseResolver<DataResponse2<GetContactResponse>>) {
        provider.getContacts(activity, request, PromiseResultCallback(resolver))
    }

    fun handleActivityResult(resultCode: Int, resolver: ContentResolver, data: Intent?) {
        val uri = data?.data
        // A canceled picker, or a result without a contact URI, resolves error code 2, the same
        // code used when no activity exists.
        if (resultCode != Activity.RESULT_OK || uri == null) {
            promiseResolver?.resolve(DataResponse2.errorWithCode(2, ""))
            promiseResolver = null
            return
        }

        // The field is read when the callback runs, so a newer pick started before then receives
        // this result.
        provider.queryContact(resolver, uri, object :
            ContactPicker.Callback2<PickResult> {
            override fun onResult(response: PickResult) {
                when (response) {
                    is PickResult.Success -> {
                        promiseResolver?.resolve(DataResponse2.success(PickContactData(response.name, response.phone)))
                        promiseResolver = null
                    }
                    is PickResult.Failure -> {
                        promiseResolver?.resolve(DataResponse2.errorWithCode(response.errorCode, ""))
                        promiseResolver = null
                    }
                }
            }
        })
    }

    fun showContactPicker(activity: Activity?, promise: Promise) {
        // Without an activity, nothing opens and the promise resolves error code 2.
        if (activity == null) {
            PromiseResolver<DataResponse2<PickContactData>>(promise).resolve(DataResponse2.errorWithCode(2, ""))
            return
        }
        provider.openPicker(activity)
        // A newer call resolves error code 2 on any promise that is still pending, then replaces it.
        promiseResolver?.resolve(DataResponse2.errorWithCode(2, ""))
        promiseResolver = PromiseResolver<DataResponse2<PickContactData>>(promise)
    }
}
