/*
 * Loads comments on one feed entry after a given timestamp, as command 192. All values come in
 * through the constructor. ascending is not sent and is only kept for readers of isAscending.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetFeedComment;

public class GetFeedCommentRequest extends NetworkRequest {
    private long feedId;
    private long lastTimestamp;
    private boolean ascending;

    public GetFeedCommentRequest(long feedId, long lastTimestamp, boolean ascending) {
        this.feedId = feedId;
        this.lastTimestamp = lastTimestamp;
        this.ascending = ascending;
    }

    @Override
    protected Packet buildPacket() {
        GetFeedComment.Builder builder = new GetFeedComment.Builder();
        // The page size is fixed at 20 because the constructor takes no limit.
        builder.requestid(getRequestInfo().getId()).feedid(feedId).last_timestamp(lastTimestamp).limit(20);
        return new Packet(192, builder.build().toByteArray());
    }

    public long getFeedId() {
        return feedId;
    }

    public boolean isAscending() {
        return ascending;
    }
}
