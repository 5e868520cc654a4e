package com.dalveren.addon.customeventfeatures

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Sends the custom event that JavaScript describes and settles the promise with the outcome.
 */
interface CustomEventFeaturesProvider {
    fun postCustomEvent(
        model: CustomEventFeaturesModel,
        promiseResolver: PromiseResolver<DataResponse2<CustomEventFeaturesModel>>
    )
}
