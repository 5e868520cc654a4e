package com.dalveren.app.network.tcp.legacy;

import android.util.Pair;

import com.beetalklib.network.tcp.Packet;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.tcpcore.ClientPacket;
import com.ixtefen.tcpcore.PacketProcessor;
import com.ixtefen.tcpcore.exception.ConnectionDroppedException;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.compat.ResponseParser;
import com.squareup.wire.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the legacy wire format: a 4-byte little-endian length, the command byte, the payload.
 * The command's response parser, when one is registered, gives the request id and message; a
 * frame it cannot parse is still returned, without them.
 */
public class LegacyPacketProcessor implements PacketProcessor {
    private DataInputStream input;

    @Override
    public void setInputStream(InputStream inputStream) {
        input = new DataInputStream(inputStream);
    }

    @Override
    public ClientPacket readPacket() throws ConnectionDroppedException {
        try {
            int length = Integer.reverseBytes(input.readInt());
            if (length < 1) {
                throw new IOException("Bad frame length " + length);
            }
            int command = input.readUnsignedByte();
            byte[] data = new byte[length - 1];
            input.readFully(data);
            Packet packet = new Packet(command, data);
            ResponseParser<?> parser = NetworkRegister.getResponseParser(command);
            if (parser != null) {
                try {
                    Pair<String, ?> parsed = parser.parse(data);
                    Object message = parsed.second;
                    return new LegacyTcpRequest(parsed.first, message instanceof Message ? (Message) message : null, packet);
                } catch (Exception e) {
                    Logger2.d(e);
                }
            }
            return new LegacyTcpRequest(packet.toString(), null, packet);
        } catch (IOException | RuntimeException e) {
            throw new ConnectionDroppedException(e);
        }
    }
}
