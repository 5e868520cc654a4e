package com.dalveren.app.network.request.extended.clientstats

import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message

/**
 * CMD_CLIENT_STATS to the core server: the device's [ClientStats] with this request's id and the
 * client id the server gave earlier ("" before it gave one). ClientStatsProcessor stores the
 * client id the answer carries.
 */
class ClientStatsRequest(
    private val clientId: String,
    private val clientStats: ClientStats
) : ExtendedRequest() {

    override fun getSearchType(): Int {
        return CommandExt.CMD_CLIENT_STATS.value
    }

    override fun buildMessage(): Message {
        return ClientStats.Builder(clientStats)
            .requestid(requestInfo.requestId)
            .sessionClientId(clientId)
            .build()
    }

    override fun commandId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }
}
