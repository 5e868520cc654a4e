/*
 * Static setters that inject UserInfo and the reply event helper into a CommentItemView; the click
 * and menu handlers set in accept need both.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;

public final class CommentItemViewMembersInjector {
  public static void injectUserInfo(CommentItemView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectReplyHandler(CommentItemView instance, EventBusHelper replyHandler) {
    instance.replyHandler = replyHandler;
  }
}
