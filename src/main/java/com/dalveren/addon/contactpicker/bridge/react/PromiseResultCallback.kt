/*
 * Adapts a ContactPicker callback to a React promise. Every result from the provider, whatever its
 * content, resolves the promise as a success; there is no error path here.
 */
package com.dalveren.addon.contactpicker.bridge.react

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

internal class PromiseResultCallback internal constructor(private val promise: PromiseResolver<DataResponse2<GetContactResponse>>) : ContactPicker.Callback2<GetContactResponse> {

    override fun onResult(response: GetContactResponse) {
        promise.resolve(DataResponse2.success(response))
    }
}
