/*
 * Sends a SetChatLastRead with a user id and a message id, as command 35. setParams stores both
 * and submits. buildPacket puts the request into TransientCache so getUserId and getMsgId can be
 * read back later.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.SetChatLastRead;

public class SetChatLastReadRequest extends NetworkRequest {
    private int userId;
    private long msgId;

    @Override
    protected Packet buildPacket() {
        // The request is cached at build time, before the message is assembled.
        TransientCache.getInstance().putRequest(this);
        SetChatLastRead.Builder builder = new SetChatLastRead.Builder();
        builder.requestid(getRequestInfo().getId()).userid(userId).msgid(msgId).build();
        return new Packet(35, builder.build().toByteArray());
    }

    public long getMsgId() {
        return msgId;
    }

    public int getUserId() {
        return userId;
    }

    public void setParams(int userId, long msgId) {
        this.userId = userId;
        this.msgId = msgId;
        submit();
    }
}
