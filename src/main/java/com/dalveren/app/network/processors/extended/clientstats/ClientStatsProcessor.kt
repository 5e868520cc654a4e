/*
 * Takes the client-stats response from the extended core server and records the client id it
 * carries. handleResponse passes a non-null response to a ClientStatsHandler built fresh over the
 * component's device store. The handler always saves the id to that store. When the id is not
 * blank, it also sets the id as the SPC_CLIENTID cookie for the app's cookie domain in the WebView
 * cookie manager.
 */
package com.dalveren.app.network.processors.extended.clientstats

import android.util.Pair
import android.webkit.CookieManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.extended.ExtendedProcessor
import com.dalveren.app.util.AppUrls
import com.dalveren.protocol.action.ClientStatsResponse
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class ClientStatsProcessor : ExtendedProcessor<ClientStatsResponse> {

    override fun getCommandId(): Int {
        return CommandExt.CMD_CLIENT_STATS.getValue()
    }

    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ClientStatsResponse> {
        val response =
            NetworkRegister.protoMessageParser.parseFrom(bytes, 0, bytes?.size ?: 0, ClientStatsResponse::class.java)

        return Pair<String, ClientStatsResponse>(response.requestid, response)
    }

    override fun handleResponse(requestId: String?, response: ClientStatsResponse?) {
        // A null response is dropped and nothing is stored.
        response?.let {
            statsProcessor.saveClientId(it)
        }
    }

    override fun getServerId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    /**
     * Made over the application component's device store each time it is used.
     */
    private val statsProcessor: ClientStatsHandler
        get() = ClientStatsHandler(ShopeeApplication.get().component.deviceStore())

    class ClientStatsHandler constructor(private val store: DeviceStore) {

        fun saveClientId(response: ClientStatsResponse) {
            // A null clientid becomes a null string, which is still passed to the store.
            val clientId = response.clientid?.toString()
            store.setClientId(clientId)
            // Null or blank ids, such as a string of spaces, are stored, but no cookie is written.
            if (!clientId.isNullOrBlank()) {
                // Any exception from getting the cookie manager or setting the cookie is logged
                // and swallowed. The id already saved in the store stays in place.
                try {
                    val cookieManager = CookieManager.getInstance()

                    if (cookieManager != null) {
                        val domain = AppUrls.cookieDomain
                        val cookie = "SPC_CLIENTID=$clientId"

                        cookieManager.setCookie(domain, cookie)
                    }
                } catch (e: Exception) {
                    com.ixtefen.android.appkit.logging.Logger2.d(e)
                }
            }

            // Runs on every call, whether or not a cookie was set, including when the id is null.
            com.ixtefen.android.appkit.logging.Logger2.debug("CMD_CLIENT_STATS : response clientId = %s", clientId)
        }
    }
}
