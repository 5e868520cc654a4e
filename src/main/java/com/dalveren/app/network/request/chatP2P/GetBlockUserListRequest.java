/*
 * Asks for the block list with command 207; the payload carries only the request id, so every call
 * builds the same kind of packet.
 */
package com.dalveren.app.network.request.chatP2P;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetBlockUserList;

public class GetBlockUserListRequest extends NetworkRequest {

    @Override
    protected Packet buildPacket() {
        GetBlockUserList.Builder builder = new GetBlockUserList.Builder();
        builder.requestid(getRequestInfo().getId())
                .build();

        return new Packet(207, builder.build().toByteArray());
    }
}
