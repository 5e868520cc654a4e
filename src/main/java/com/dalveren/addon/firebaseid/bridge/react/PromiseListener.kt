/*
 * Adapts a React promise resolver to FirebaseInstanceIdCallback. The DataResponse2 from
 * FirebaseIdService.fetchId, whether it is a success or an error, is passed unchanged to the
 * JavaScript promise.
 */
package com.dalveren.addon.firebaseid.bridge.react

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdCallback
import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class PromiseListener(
        private val resolver: PromiseResolver<DataResponse2<FirebaseInstanceIdResponse>>
): FirebaseInstanceIdCallback {
    override fun onResponse(response: DataResponse2<FirebaseInstanceIdResponse>) {
        resolver.resolve(response)
    }
}
