/*
 * Sends an acknowledgement carrying a message id and a chat id. setMessage stores both and
 * submits, and registration happens inside buildPacket.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.MsgAck;

public class MsgAckRequest extends NetworkRequest {
    private Long chatId;
    private Long msgId;

    public MsgAckRequest() {
    }

    @Override
    protected Packet buildPacket() {
        // Kept until its answer (MsgAckProcessor) reads which chat was acknowledged.
        register();
        MsgAck.Builder builder = new MsgAck.Builder()
                .requestid(getRequestInfo().getId())
                .chatid(this.chatId)
                .msgid(this.msgId);
        return new Packet(61, builder.build().toByteArray());
    }

    /**
     * Unboxes the stored Long, so calling this before setMessage, or after setMessage with a null
     * chat id, throws NullPointerException.
     */
    public long getChatId() {
        return chatId;
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * Takes the message id first, then the chat id.
     */
    public void setMessage(Long msgId, Long chatId) {
        this.msgId = msgId;
        this.chatId = chatId;
        submit();
    }
}
