/*
 * Web bridge module named "save" that writes the request data under its key and answers success.
 * It answers failure at once when the key is null or blank or the data is null, and a null request
 * gets no response.
 */
package com.dalveren.addon.datastore.bridge.web

import android.content.Context
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.addon.datastore.proto.DataStoreResponse
import com.dalveren.react.sdk.util.BGThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class SaveBridge(context: Context, private val provider: DataStore) :
    BridgeModule<DataStoreRequest, DataStoreResponse>(
        context,
        DataStoreRequest::class.java,
        DataStoreResponse::class.java
    ) {
    override fun onBridgeCalled(request: DataStoreRequest?) {
        request ?: return
        val webPromise = webPromise
        request.key?.takeIf {
            it.isNotBlank() && request.data != null
        }?.also {
            BGThreadUtil.post(object : Runnable {
                override fun run() {
                    // Only persist == 1 makes a persistent write; 0 (the default when the field is
                    // absent) or any other number, such as 2, writes non-persistently.
                    provider.save(request.key, request.data, request.persist == 1)
                    webPromise?.respond(DataStoreResponse.success())
                }
            })
        } ?: run {
            webPromise?.respond(DataStoreResponse.failure())
        }
    }

    override fun getModuleName(): String = "save"
}
