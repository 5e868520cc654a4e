/*
 * Web bridge module named "load" that looks up a key in the DataStore and answers with a
 * DataStoreLoadResponse. A found value comes back with status 1, and anything else with status 0
 * and null data; a null request is dropped with no response.
 */
package com.dalveren.addon.datastore.bridge.web

import android.content.Context
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.DataStoreLoadResponse
import com.dalveren.addon.datastore.proto.DataStoreRequest
import com.dalveren.react.sdk.util.BGThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class LoadBridge(context: Context, private val provider: DataStore) :
    BridgeModule<DataStoreRequest, DataStoreLoadResponse>(
        context,
        DataStoreRequest::class.java,
        DataStoreLoadResponse::class.java
    ) {
    override fun onBridgeCalled(request: DataStoreRequest?) {
        request ?: return
        val webPromise = webPromise
        // A null key answers status 0 at once, without posting a lookup.
        if (request.key == null) {
            webPromise?.respond(DataStoreLoadResponse(0, null))
            return
        }
        BGThreadUtil.post(object : Runnable {
            override fun run() {
                // A null result from provider.load falls through to the run branch.
                provider.load(request.key)?.also {
                    webPromise?.respond(DataStoreLoadResponse(1, it))
                } ?: run {
                    webPromise?.respond(DataStoreLoadResponse(0, null))
                }
            }
        })
    }

    override fun getModuleName(): String = "load"
}
