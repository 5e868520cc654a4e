/*
 * Dagger members injector for CommentItemView. It holds one provider per injected collaborator,
 * and on injectMembers it takes a value from each provider and writes it straight into the view's
 * package-private fields. The three writes are independent of one another, so their order does not
 * matter. The fields must stay non-private for these static setters to reach them.
 */
package com.dalveren.app.ui.product.comment;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

public final class CommentItemViewInjector
    implements MembersInjector<CommentItemView>
{
  private final Provider<Navigator> commentActionHandlerProvider;
  private final Provider<EventBusHelper> commentActionRouterProvider;
  private final Provider<UserInfo> userInfoProvider;

  public CommentItemViewInjector(Provider<Navigator> commentActionHandlerProvider, Provider<EventBusHelper> commentActionRouterProvider, Provider<UserInfo> userInfoProvider) {
    this.commentActionHandlerProvider = commentActionHandlerProvider;
    this.commentActionRouterProvider = commentActionRouterProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<CommentItemView> create(Provider<Navigator> commentActionHandlerProvider, Provider<EventBusHelper> commentActionRouterProvider, Provider<UserInfo> userInfoProvider) {
    return new CommentItemViewInjector(commentActionHandlerProvider, commentActionRouterProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(CommentItemView instance) {
    // Each call asks the providers again, so whatever scope backs a provider decides whether views
    // share one instance.
    injectCommentActionHandler(instance, commentActionHandlerProvider.get());
    injectCommentActionRouter(instance, commentActionRouterProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }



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
