package com.dalveren.app.network.tcp;

import com.beetalklib.network.tcp.Packet;
import com.ixtefen.tcpcore.ClientPacket;
import com.ixtefen.tcpcore.TcpRequest;
import com.squareup.wire.Message;

/**
 * An app packet on the TCP link, as a request sent and as a reply read back: besides its request
 * id and bytes, the message it carries, the command packet it wraps and its forms for the logs.
 */
public interface TcpPacket extends ClientPacket, TcpRequest {
    Message getMessage();

    Packet getPacket();

    String toReadableString();

    String toDebugString();
}
