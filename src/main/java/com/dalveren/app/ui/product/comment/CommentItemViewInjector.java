package com.dalveren.app.ui.product.comment;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

/**
 * Writes dependencies straight into package-private fields. userInfo and the routers must be set
 * before any click, since the handlers dereference them.
 */
public final class CommentItemViewInjector
    implements dagger.b<CommentItemView>
{


    public static void injectCommentActionHandler(CommentItemView instance, Navigator commentActionHandler) {
        instance.commentActionHandler = commentActionHandler;
    }

    public static void injectCommentActionRouter(CommentItemView instance, EventBusHelper commentActionRouter) {
        instance.commentActionRouter = commentActionRouter;
    }

    public static void injectUserInfo(CommentItemView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }


}
