/*
 * Requests chat messages by a list of ids, with an optional business id and a needMore flag
 * exposed by isNeedMore. Each setter pair stores its values, then calls register and submit.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetChatMsg;

import java.util.List;

public class GetChatMsgRequest extends NetworkRequest {

    private List<Long> msgIds;
    private int bizId;
    private boolean needMore;

    /**
     * A bizId of 0 means no business id, as hasBizId checks.
     */
    public GetChatMsgRequest() {
        needMore = true;
        bizId = 0;
    }

    public int getBizId() {
        return bizId;
    }

    @Override
    protected Packet buildPacket() {
        // The id list is read at build time and passed to the builder as is.
        GetChatMsg.Builder builder = new GetChatMsg.Builder()
                .requestid(getRequestInfo().getId())
                .biz_id(bizId)
                .msgid(this.msgIds);

        return new Packet(73, builder.build().toByteArray());
    }

    public boolean hasBizId() {
        return bizId != 0;
    }

    public boolean isNeedMore() {
        return needMore;
    }

    public void setBizIdAndMsgIds(int bizId, List<Long> msgIds) {
        setFull(bizId, msgIds, true);
    }

    public void setFull(int bizId, List<Long> msgIds, boolean needMore) {
        this.bizId = bizId;
        this.msgIds = msgIds;
        this.needMore = needMore;
        register();
        submit();
    }

    /**
     * Leaves bizId as it was, which is 0 unless setFull ran before; needMore becomes true.
     */
    public void setMsgIds(List<Long> msgIds) {
        setMsgIdsAndFlag(msgIds, true);
    }

    public void setMsgIdsAndFlag(List<Long> msgIds, boolean needMore) {
        this.msgIds = msgIds;
        this.needMore = needMore;
        register();
        submit();
    }
}
