package com.dalveren.app.network.tcp.legacy;

import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.tcp.TcpPacket;
import com.squareup.wire.Message;

/**
 * A packet of the legacy wire format, sent or read back: the command packet framed as it is (a
 * 4-byte little-endian length, the command byte, the payload), with the request id and message it
 * carries.
 */
public class LegacyTcpRequest implements TcpPacket {
    private final String requestId;
    private final Message message;
    private final Packet packet;

    public LegacyTcpRequest(String requestId, Message message, Packet packet) {
        this.requestId = requestId;
        this.message = message;
        this.packet = packet;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public byte[] toByteArray() {
        return packet.toByteArray();
    }

    @Override
    public Message getMessage() {
        return message;
    }

    @Override
    public Packet getPacket() {
        return packet;
    }

    @Override
    public String toReadableString() {
        return "cmd=" + packet.getCommand() + " requestId=" + requestId + (message != null ? " " + message : "");
    }

    @Override
    public String toDebugString() {
        return packet.getCommand() + ", " + Base64.encodeToString(packet.getData(), Base64.NO_WRAP);
    }
}
