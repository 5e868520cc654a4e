package com.dalveren.app.network.compat;

import com.squareup.wire.Message;

/**
 * A TCP request that hands its proto to the network layer (which frames it in the magic packet
 * format) instead of building a legacy packet itself.
 */
public interface CompatRequest {
    Message buildMessage();

    int getPacketType();
}
