package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.f;
import com.dalveren.protocol.action.DelItemComment;

public class DeleteItemCommentRequest extends NetworkRequest {
    private int shopId;
    private long itemId;
    private long commentId;

    @Override
    protected f buildPacket() {
        DelItemComment.Builder builder = new DelItemComment.Builder();

        builder.requestid(getRequestInfo().getId())
                .shopid(shopId)
                .itemid(itemId)
                .cmtid(commentId);

        return new f(99, builder.build().toByteArray());
    }

    /**
     * All three ids must be stored before submit, because submit builds the packet right away.
     */
    public void deleteComment(int shopId, long itemId, long commentId) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.commentId = commentId;
        submit();
    }
}
