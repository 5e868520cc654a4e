/*
 * Deletes one item comment, addressed by shop id, item id and comment id, with packet type 99.
 * deleteComment stores the three ids and submits at once, so the packet reflects that call's
 * arguments.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.DelItemComment;

public class DeleteItemCommentRequest extends NetworkRequest {
    private int shopId;
    private long itemId;
    private long commentId;

    @Override
    protected Packet buildPacket() {
        DelItemComment.Builder builder = new DelItemComment.Builder();

        builder.requestid(getRequestInfo().getId())
                .shopid(shopId)
                .itemid(itemId)
                .cmtid(commentId);

        return new Packet(99, builder.build().toByteArray());
    }

    public void deleteComment(int shopId, long itemId, long commentId) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.commentId = commentId;
        submit();
    }
}
