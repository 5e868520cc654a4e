/*
 * Requests a page of an item's comments as packet type 69. All query values are fixed in the
 * constructor, so each instance describes one page and buildPacket only copies them into the
 * message.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetItemCmtList;

public class ItemCommentListRequest extends NetworkRequest{
    public final int shopId;
    public final long itemId;
    public final int offset;
    private final int limit;
    public final boolean ratingOnly;
    public final int commentType;
    public final boolean unusedFlag;
    private final boolean cmtOnly;
    public final boolean filterBitTwo;
    private final boolean filterBitOne;

    public ItemCommentListRequest(int shopId, long itemId, int offset, int limit, boolean ratingOnly, int commentType, boolean unusedFlag, boolean cmtOnly, boolean filterBitTwo, boolean filterBitOne) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.offset = offset;
        this.limit = limit;
        this.ratingOnly = ratingOnly;
        this.commentType = commentType;
        this.unusedFlag = unusedFlag;
        this.cmtOnly = cmtOnly;
        this.filterBitTwo = filterBitTwo;
        this.filterBitOne = filterBitOne;
    }

    @Override
    protected Packet buildPacket() {
        GetItemCmtList.Builder builder = new GetItemCmtList.Builder();
        int filter = 0;
        builder.requestid(getRequestInfo().getId())
               .shopid(shopId)
               .itemid(itemId)
               .offset(offset)
               .cmt_only(cmtOnly)
               .limit(limit)
               .app_version_code(573)
               .rating_only(ratingOnly);

        // The comment type is sent only for rating-only queries; otherwise it is left out whatever
        // its value.
        if (ratingOnly) {
            builder.type(commentType);
        }

        // Two flags are packed into one filter value: both set gives 2 | 1 = 3, only filterBitTwo
        // gives 2, only filterBitOne gives 1, and neither gives 0.
        if (filterBitTwo) {
            filter |= 2;
        }

        if (filterBitOne) {
            filter |= 1;
        }

        builder.filter(filter);

        return new Packet(69, builder.build().toByteArray());
    }
}
