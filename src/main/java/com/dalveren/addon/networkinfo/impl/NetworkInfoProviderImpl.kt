/*
 * Implements NetworkInfoApi by taking a one-time snapshot instead of registering for changes.
 * observeNetwork queries NetworkInfoUtils for two values and calls the listener once, on the
 * calling thread, with errorCode 0 and an empty errorMessage.
 */
package com.dalveren.addon.networkinfo.impl

import android.content.Context
import com.dalveren.addon.networkinfo.NetworkInfoApi
import com.dalveren.addon.networkinfo.impl.utils.NetworkInfoUtils
import com.dalveren.addon.networkinfo.impl.utils.NetworkStateChecker
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse

class NetworkInfoProviderImpl(
    private val networkInfoUtils: NetworkInfoUtils = NetworkStateChecker()
) : NetworkInfoApi {

    override fun observeNetwork(
        context: Context?,
        listener: NetworkInfoApi.NetworkInfoListener
    ) {
        // The context is passed through as given, including null.
        val networkType = networkInfoUtils.getNetworkTypeName(context)
        val cellularType = networkInfoUtils.getNetworkType(context)

        listener.onNetworkChanged(
            NetworkInfoResponse(
                errorCode = 0,
                errorMessage = "",
                networkType = cellularType,
                cellularType = networkType
            )
        )
    }
}
