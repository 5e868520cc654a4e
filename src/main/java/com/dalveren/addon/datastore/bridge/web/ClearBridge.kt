/*
 * Web bridge module named "clear" that removes the request's key from the DataStore and then
 * answers the web caller with a success status; a null request is dropped with no response.
 */
package com.dalveren.addon.datastore.bridge.web

import android.content.Context
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.DataStoreResponse
import com.dalveren.react.sdk.util.BGThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class ClearBridge(context: Context, private val provider: DataStore) :
    BridgeModule<DataStoreRequest, DataStoreResponse>(
        context,
        DataStoreRequest::class.java,
        DataStoreResponse::class.java
    ) {
    override fun onBridgeCalled(request: DataStoreRequest?) {
        request ?: return
        // Read into a local before posting, so the runnable responds through the promise present
        // when this call arrived.
        val webPromise = webPromise
        BGThreadUtil.post(object : Runnable {
            override fun run() {
                provider.remove(request.key)
                webPromise?.respond(DataStoreResponse.success())
            }
        })
    }

    override fun getModuleName(): String = "clear"
}
