/*
 * Turns a custom event model into a monitoring event and reports the outcome through the promise
 * resolver, which is resolved once on every path. Error results carry the model's JSON.
 */
package com.dalveren.apfm.dynamicfeatures.impl

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesProvider
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.hamster.sg.monitor.custom.CustomEvent
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class PostCustomEventProvider : CustomEventFeaturesProvider {
    override fun postCustomEvent(
        model: CustomEventFeaturesModel,
        promiseResolver: PromiseResolver<DataResponse2<CustomEventFeaturesModel>>
    ) {
        val type = model.eventType
        if (type != null) {
            val event = CustomEvent.Companion.create(type)
            val dims = model.dimensions
            // Null or empty dimensions and values are skipped rather than set on the event.
            if (!dims.isNullOrEmpty()) {
                event.setDimensions(dims)
            }
            val values = model.values
            if (!values.isNullOrEmpty()) {
                event.setValues(values)
            }
            // An event that has a type but neither dimensions nor values is created yet never
            // sent, and the caller gets an error instead.
            if (dims.isNullOrEmpty() && values.isNullOrEmpty()) {
                promiseResolver.resolve(DataResponse2.error("postCustomEvent failed because data is null msg is:${model.toJson()}"))
            } else {
                event.send()
                // On success the same model is echoed back.
                promiseResolver.resolve(DataResponse2.success(model))
            }
        } else {
            promiseResolver.resolve(DataResponse2.error("postCustomEvent failed because event type is null msg is:${model.toJson()}"))
        }
    }
}
