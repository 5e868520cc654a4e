/*
 * Adapts the helper's advertising ID callback to a React promise: when onResponse fires, the whole
 * DataResponse2 is resolved as is, so JavaScript receives the wrapper rather than a bare ID.
 */
package com.dalveren.addon.application.bridge.react

import com.dalveren.addon.application.proto.AdvertisingIdListener
import com.dalveren.addon.application.proto.AdvertisingIdResponse
import com.dalveren.addon.common.DataResponse2
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class ResponseCallback2(private val resolver: PromiseResolver<Any>) : AdvertisingIdListener {

    override fun onResponse(response: DataResponse2<AdvertisingIdResponse>) =
        resolver.resolve(response)
}
