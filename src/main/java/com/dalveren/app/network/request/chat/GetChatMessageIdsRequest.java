/*
 * Builds a request for chat message ids around a cursor, either for a user or for a business
 * conversation. Both public setters store their values and end in setDirection. setDirection turns
 * the Type into the around and chronological flags, then calls register and submit. The packet
 * always sends chatid 0 and writes every field, so values the chosen setter leaves alone go out
 * with their current or default values.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetChatMsgid;

public class GetChatMessageIdsRequest extends NetworkRequest {

    private boolean needMore;
    private int userId;
    private long cursor;
    private long conversationId;
    private int bizId;
    private boolean around;
    private boolean chronological;
    private int limit;
    private String convExtId;

    public static enum Type {
        NEWER_AND_OLDER,
        NEWER_ONLY,
        OLDER_ONLY
    }

    public GetChatMessageIdsRequest() {
        needMore = true;
    }

    /**
     * NEWER_ONLY gives around false and chronological true; OLDER_ONLY gives both false;
     * NEWER_AND_OLDER gives around true and chronological false. A null type throws
     * NullPointerException before register is reached.
     */
    private void setDirection(Type type) {
        switch (type) {
            case NEWER_ONLY:
                around = false;
                chronological = true;
                break;
            case OLDER_ONLY:
                around = false;
                chronological = false;
                break;
            case NEWER_AND_OLDER:
                around = true;
                chronological = false;
                break;
            default:
                break;
        }
        // Runs after the flags are set, so every setter must assign its fields before calling
        // setDirection.
        register();
        submit();
    }

    public int getBizId() {
        return bizId;
    }

    @Override
    protected Packet buildPacket() {
        GetChatMsgid.Builder builder = new GetChatMsgid.Builder()
                .requestid(getRequestInfo().getId())
                .userid(userId)
                .chatid(0L)
                .conversation_id(conversationId)
                .biz_id(bizId)
                .around(around)
                .chronological(chronological)
                .cursor(cursor)
                .limit(limit)
                .conv_ext_id(convExtId);

        return new Packet(72, builder.build().toByteArray());
    }

    public long getCursor() {
        return cursor;
    }

    public boolean isAround() {
        return around;
    }

    public boolean isChronological() {
        return chronological;
    }

    /**
     * True only when both the business id and the conversation id are nonzero, so a request set up
     * through setUserCursor alone gives false.
     */
    public boolean hasConversation() {
        return bizId != 0 && conversationId != 0;
    }

    public boolean isNeedMore() {
        return needMore;
    }

    /**
     * Passes a null external conversation id and needMore true.
     */
    public void requestByBizId(int bizId, long convId, long cursor, Type type, int limit) {
        setBizConversation(bizId, convId, cursor, type, limit, null, true);
    }

    public void setBizConversation(int bizId, long convId, long cursor, Type type, int limit, String convExtId, boolean needMore) {
        this.bizId = bizId;
        this.conversationId = convId;
        this.cursor = cursor;
        this.limit = limit;
        this.convExtId = convExtId;
        this.needMore = needMore;
        setDirection(type);
    }

    /**
     * Leaves bizId, conversationId, convExtId and needMore as they were; needMore is true from the
     * constructor.
     */
    public void setUserCursor(int userId, long cursor, Type type, int limit) {
        this.userId = userId;
        this.cursor = cursor;
        this.limit = limit;
        setDirection(type);
    }
}
