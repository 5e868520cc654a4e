/*
 * Stand-in for beetalklib's TCP packet (com.beetalklib.network.tcp.Packet), which no registry
 * serves: a command id and its payload, framed for the socket as a 4-byte little-endian length
 * (command byte plus payload), the command byte, then the payload.
 */
package com.beetalklib.network.tcp;

import java.util.Arrays;

public class Packet {
    private final int command;
    private final byte[] data;

    public Packet(int command, byte[] data) {
        this.command = command;
        this.data = data != null ? data : new byte[0];
    }

    public int getCommand() {
        return command;
    }

    public byte[] getData() {
        return data;
    }

    /** Packets are dispatched by their command id. */
    public int getPacketId() {
        return command;
    }

    /** The payload, as handed to the packet's listeners. */
    public byte[] getByteArray() {
        return data;
    }

    /** The framed bytes written to the socket. */
    public byte[] toByteArray() {
        int length = data.length + 1;
        byte[] frame = new byte[4 + length];
        frame[0] = (byte) length;
        frame[1] = (byte) (length >>> 8);
        frame[2] = (byte) (length >>> 16);
        frame[3] = (byte) (length >>> 24);
        frame[4] = (byte) command;
        System.arraycopy(data, 0, frame, 5, data.length);
        return frame;
    }

    @Override
    public String toString() {
        return "Packet(command=" + command + ", data=" + Arrays.toString(data) + ")";
    }
}
