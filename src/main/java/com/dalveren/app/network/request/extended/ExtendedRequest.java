package com.dalveren.app.network.request.extended;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.util.encoding.ByteEncoder;
import com.squareup.wire.Message;

/**
 * Sent as command 255. The real command id and search type travel in the first two payload bytes.
 */
public abstract class ExtendedRequest extends NetworkRequest implements CompatRequest {

    // Prefixes the payload with the command id and search type bytes
    private byte[] prependHeader(byte[] payload) {
        // With command 101, type 1 and a 3-byte payload, the result is [101, 1, p0, p1, p2]. The
        // (byte) casts keep only the low 8 bits.
        byte[] temp = new byte[payload.length + 2];
        temp[0] = (byte) commandId();
        temp[1] = (byte) getSearchType();
        for (int i = 0; i < payload.length; i++) {
            temp[i + 2] = payload[i];
        }
        return temp;
    }

    /** The server (service) id, carried in the first payload byte. */
    protected abstract int commandId();

    /** The command within that service (the search type of the search requests), in the second byte. */
    public abstract int getSearchType();

    /** Extended requests travel as command 255. */
    @Override
    public int getPacketType() {
        return 255;
    }

    @Override
    protected void send() {
        Message message = buildMessage();
        Packet p = new Packet(255, prependHeader(message.toByteArray()));
        // The search type is sent twice: as the second payload byte and, encoded, as a separate
        // argument.
        NetworkManager.getInstance().sendRequest(p, ByteEncoder.encode(new byte[] {(byte) getSearchType()}), getRequestInfo().getId(), message);
    }
}
