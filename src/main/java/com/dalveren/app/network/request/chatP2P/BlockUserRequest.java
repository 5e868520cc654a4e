/*
 * Sends a user id with a block flag as command 206. requestBlock stores both values, puts this
 * request in TransientCache and submits, and buildPacket later reads the fields into the BlockUser
 * message.
 */
package com.dalveren.app.network.request.chatP2P;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.BlockUser;

public class BlockUserRequest extends NetworkRequest {
    private int userId;
    private boolean block;

    @Override
    protected Packet buildPacket() {
        BlockUser.Builder builder = new BlockUser.Builder();
        builder.requestid(getRequestInfo().getId())
                .userid(userId)
                .block(block)
                .build();

        return new Packet(206,
                builder.build().toByteArray());
    }

    public int getUserId() {
        return userId;
    }

    public boolean isBlock() {
        return block;
    }

    /**
     * Both fields are assigned before putRequest and submit, so the cached instance and the built
     * packet carry the same values.
     */
    public void requestBlock(int userId, boolean block) {
        this.userId = userId;
        this.block = block;
        TransientCache.getInstance().putRequest(this);
        submit();
    }
}
