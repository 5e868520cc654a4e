/*
 * Handles the extended server's ToB logout response. On a zero error code it runs the shared
 * logout handling and then posts LOGOUT_SUCCESS on the network event bus. Otherwise it posts
 * LOGOUT_FAIL carrying the error code. Parsing decodes the bytes and keys the message by its
 * request id. The handler is fetched from the application component and takes all its work from
 * LogoutProcessor.LogoutHandler.
 */
package com.dalveren.app.network.processors.extended

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ShopStore
import com.dalveren.app.data.store.UnreadStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.login.LogoutProcessor
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ResponseTobLogout
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class TobLogoutProcessor : ExtendedProcessor<ResponseTobLogout> {
    override fun getCommandId(): Int = CommandExt.CMD_TOB_LOGOUT.value

    override fun getServerId(): Int = ServerID.CORE_SERVER_EXT.value

    @Throws(IOException::class)
    override fun parseResponse(data: ByteArray?): Pair<String, ResponseTobLogout> {
        val response = NetworkRegister.protoMessageParser
            .parseFrom(data, 0, data?.size ?: 0, ResponseTobLogout::class.java)
        return Pair<String, ResponseTobLogout>(response.requestid, response)
    }

    override fun handleResponse(requestId: String?, response: ResponseTobLogout?) {
        // Only a non-null errcode equal to 0 counts as success. For example, errcode 3 posts
        // LOGOUT_FAIL with 3, and a null response posts LOGOUT_FAIL with null.
        if (null != response?.errcode && 0 == response.errcode) {
            // The local logout runs before the success event is posted.
            logoutProcessor.logout()
            EventBus.post(
                "LOGOUT_SUCCESS",
                com.ixtefen.android.appkit.eventbus.EventBusEvent(),
                EventBus.BusType.NETWORK_BUS
            )
        } else {
            notifyLogoutFail(response?.errcode)
        }
    }

    private fun notifyLogoutFail(errorCode: Int?) {
        EventBus.post(
            "LOGOUT_FAIL",
            com.ixtefen.android.appkit.eventbus.EventBusEvent(errorCode),
            EventBus.BusType.NETWORK_BUS
        )
    }

    /**
     * Looked up from the application component on every read instead of being kept in a field.
     */
    private val logoutProcessor: TobLogoutHandler
        get() = ShopeeApplication.get().component.toBLogoutProcessor()

    class TobLogoutHandler(
        store: ShopStore,
        userLoginStore: UserLoginStore,
        unreadStore: UnreadStore
    ) : LogoutProcessor.LogoutHandler(store, userLoginStore, unreadStore) {

        // Adds no behaviour of its own and only calls the parent logout.
        override fun logout() {
            super.logout()
        }
    }
}
