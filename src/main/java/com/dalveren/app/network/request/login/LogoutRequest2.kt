/*
 * Builds a Logout protobuf from the user, device and token, and wraps its bytes in a Packet with
 * command 165.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.beetalklib.network.tcp.Packet
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.protocol.action.Logout
import okio.ByteString

class LogoutRequest2(val userId: Int, private val deviceId: String, private val shopeeToken: String) : NetworkRequest() {

    override fun buildPacket(): Packet {
        val logout = Logout.Builder()
                .requestid(requestInfo.id)
                .deviceid(ByteString.of(*Base64.decode(deviceId, Base64.DEFAULT)))
        .userid(userId)
                .token(shopeeToken)
                .build()
        return Packet(165, logout.toByteArray())
    }
}
