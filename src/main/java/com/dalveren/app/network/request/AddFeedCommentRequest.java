/*
 * Posts a comment on a feed entry. update stores shop, feed, text and mention tags, then submits;
 * buildPacket nests a FeedComment inside an AddFeedComment packet of type 191. Each MarginHolder
 * is reused as a tag record whose left, top and right margins carry the tag's info id, length and
 * offset. The tag list is serialized on its own and embedded as bytes in the comment's mentioned
 * field.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.ui.common.MarginHolder;
import com.dalveren.protocol.action.AddFeedComment;
import com.dalveren.protocol.action.FeedComment;
import com.dalveren.protocol.shop.CommentTagInfo;
import com.dalveren.protocol.shop.CommentTagInfoList;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class AddFeedCommentRequest extends NetworkRequest {

  private int shopId;
  private long feedId;
  private String comment;
  private MarginHolder[] tagInfos;

  @Override
  protected Packet buildPacket() {

    // Stays null for an empty tag array, which keeps the mentioned field off the comment.
    CommentTagInfoList.Builder commentTagInfoList = null;
    if (tagInfos.length > 0) {

      List<CommentTagInfo> commentTagInfos = new ArrayList<>();
      for (MarginHolder marginHolder : tagInfos) {

        CommentTagInfo.Builder commentTagInfoBuiler = new CommentTagInfo.Builder();
        // Left margin becomes infoid (widened to long), top becomes length and right becomes
        // offset, with type fixed at 0. For example, margins of 42 left, 5 top and 10 right give
        // infoid 42, length 5 and offset 10.
        commentTagInfoBuiler.infoid((long) marginHolder.getLeftMargin()).length(marginHolder.getTopMargin())
            .offset(marginHolder.getRightMargin()).type(0);
        commentTagInfos.add(commentTagInfoBuiler.build());
      }

      commentTagInfoList = new CommentTagInfoList.Builder();
      commentTagInfoList.tags(commentTagInfos);
    }

    FeedComment.Builder commentBuilder = new FeedComment.Builder();
    commentBuilder.shopid(shopId).feedid(feedId).comment(comment);
    if (commentTagInfoList != null) {
      // The tag list travels as serialized bytes, not as a nested message.
      commentBuilder.mentioned(ByteString.of(commentTagInfoList.build().toByteArray()));
    }

    AddFeedComment.Builder builder = new com.dalveren.protocol.action.AddFeedComment.Builder();
    builder.requestid(getRequestId().getId()).cmt(commentBuilder.build());

    return new Packet(191,
        builder.build().toByteArray());
  }

  public void update(int shopId,
      long feedId,
      String comment,
      MarginHolder[] tagInfos) {
    this.shopId = shopId;
    this.feedId = feedId;
    this.comment = comment;
    this.tagInfos = tagInfos;

    submit();
  }
}
