/*
 * Sends a new comment on a shop item as command 78. setComment stores the shop, item, text and tag
 * spans, then submits the request. buildPacket turns those fields into an ItemCmt and wraps it in
 * an AddItemComment that carries the request id. Tag spans are serialized separately as a
 * CommentTagInfoList and embedded as raw bytes in the mentioned field.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.ui.common.MarginHolder;
import com.dalveren.protocol.action.AddItemComment;
import com.dalveren.protocol.shop.CommentTagInfo;
import com.dalveren.protocol.shop.CommentTagInfoList;
import com.dalveren.protocol.shop.ItemCmt;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class AddItemCommentRequest extends NetworkRequest {

    private int shopId;
    private long itemId;
    private String comment;
    /**
     * Each holder is read as one tag: left margin is the info id, top margin the length and right
     * margin the offset. The array must be non-null because buildPacket reads its length.
     */
    private MarginHolder[] tags;

    @Override
    protected Packet buildPacket() {
        CommentTagInfoList.Builder tagsBuilder = null;
        // An empty tag array leaves tagsBuilder null, so mentioned is not set at all rather than
        // being sent as an empty list.
        if (tags.length > 0) {

            List<CommentTagInfo> tagList = new ArrayList<>();
            for (MarginHolder tag : tags) {
                CommentTagInfo.Builder tagBuilder = new CommentTagInfo.Builder();
                // For example, a holder with left 42, top 5 and right 10 becomes a tag with infoid
                // 42, length 5, offset 10 and type 0.
                tagBuilder.infoid((long) tag.getLeftMargin()).length(tag.getTopMargin()).offset(tag.getRightMargin()).type(0);
                tagList.add(tagBuilder.build());
            }
            tagsBuilder = new CommentTagInfoList.Builder();
            tagsBuilder.tags(tagList);
        }

        ItemCmt.Builder itemCmtBuilder = new ItemCmt.Builder();
        itemCmtBuilder.shopid(shopId).itemid(itemId).comment(comment);
        if (tagsBuilder != null) {
            // mentioned is a bytes field, so the tag list is encoded into its own message first
            // and its bytes are embedded here.
            itemCmtBuilder.mentioned(ByteString.of(tagsBuilder.build().toByteArray()));
        }

        AddItemComment.Builder addItemBuilder = new AddItemComment.Builder();
        addItemBuilder.requestid(getRequestInfo().getId()).comment(itemCmtBuilder.build());

        return new Packet(78, addItemBuilder.build().toByteArray());
    }

    public void setComment(int shopId, long itemId, String comment, MarginHolder[] tags) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.comment = comment;
        this.tags = tags;
        submit();
    }
}
