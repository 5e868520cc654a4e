/*
 * Picks TCP packet encoding and decoding types from the packet format that AppTypeProvider
 * reports. createPacketProcessor and createTcpRequest run the same check: the legacy format gets
 * the legacy classes, and any other format gets the magic reader and client packet.
 * createPacketReader and createSharedTcpRequest do not branch. They always build the shared
 * PacketReader or OutgoingPacket, passing the stored user id, the app type and a true flag.
 */
@file:JvmName("PacketManager")

package com.dalveren.app.network.tcp.manager

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.tcpcore.PacketProcessor
import com.ixtefen.tcpcore.TcpRequest
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.common.config.AppTypeProvider
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.tcp.legacy.LegacyPacketProcessor
import com.dalveren.app.network.tcp.legacy.LegacyTcpRequest
import com.dalveren.app.network.tcp.magic.MagicClientPacket
import com.dalveren.app.network.tcp.magic.MagicPacketReader
import com.dalveren.app.util.client.ClientHelper
import com.dalveren.arch.network.packet.OutgoingPacket
import com.dalveren.arch.network.packet.PacketReader
import com.dalveren.shopeenetwork.common.tcp.Packet as TcpPacket
import com.dalveren.shopeenetwork.common.tcp.TcpPacketHandler
import com.squareup.wire.Message
import java.io.InputStream

fun createPacketProcessor(): PacketProcessor {
    return if (AppTypeProvider.getPacketFormat() == PacketFormat.TYPE_LEGACY) LegacyPacketProcessor() else MagicPacketReader()
}

fun createTcpRequest(requestId: String, requestParams: Message?, packet: com.beetalklib.network.tcp.Packet, language: Int?): TcpRequest {
    // Only MagicClientPacket receives language, so a legacy request drops it.
    return if (AppTypeProvider.getPacketFormat() == PacketFormat.TYPE_LEGACY) LegacyTcpRequest(requestId, requestParams, packet) else
        MagicClientPacket(requestId, requestParams, packet, language)
}

fun createPacketReader(stream: InputStream): TcpPacketHandler {
    // The reader finds a processor for each command through NetworkRegister::getProcessor. On a
    // read exception it logs the stream pivot and the CMD, then hands the exception to the app's
    // fabricClient.
    return PacketReader(
        stream,
        NetworkRegister::getProcessor,
        ClientHelper.AppInfo.getStoredUserId(),
        AppTypeProvider.getAppType(),
        true
    ) { exception, msg, streamPivot, cmd ->
        Logger2.log("TCP-DEBUG : %s", "Exception($msg) in MagicClientPacketReader : " +
                "current stream pivot is $streamPivot, CMD=$cmd, rawExpMsg=${exception.localizedMessage}")
        ShopeeApplication.get().app.fabricClient().recordException(exception, msg)
    }
}

/**
 * This does not check the packet format, so it builds an OutgoingPacket in every format.
 */
fun createSharedTcpRequest(requestId: String, requestParams: Message?, packet: com.beetalklib.network.tcp.Packet, language: Int?): TcpPacket {
    return OutgoingPacket(
        requestId,
        requestParams,
        packet,
        language,
        ClientHelper.AppInfo.getStoredUserId(),
        AppTypeProvider.getAppType(),
        true)
}
