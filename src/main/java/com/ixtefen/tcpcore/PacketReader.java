package com.ixtefen.tcpcore;

/**
 * A {@link PacketProcessor} that decodes a wire format itself.
 */
public interface PacketReader extends PacketProcessor {
}
