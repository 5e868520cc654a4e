/*
 * Dagger members injector that writes CommentListActivity's package-private actionHandler from its
 * provider on each injectMembers call. The activity's go-to-detail action reads that field when it
 * is clicked.
 */
package com.dalveren.app.ui.product.comment;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.util.Navigator;

public final class CommentListActivityInjector
    implements MembersInjector<CommentListActivity>
{
  private final Provider<Navigator> actionHandlerProvider;

  public CommentListActivityInjector(Provider<Navigator> actionHandlerProvider) {
    this.actionHandlerProvider = actionHandlerProvider;
  }

  public static MembersInjector<CommentListActivity> create(Provider<Navigator> actionHandlerProvider) {
    return new CommentListActivityInjector(actionHandlerProvider);
  }

  @Override
  public void injectMembers(CommentListActivity instance) {
    injectActionHandler(instance, actionHandlerProvider.get());
  }



    public static void injectActionHandler(CommentListActivity instance, Navigator actionHandler) {
        instance.actionHandler = actionHandler;
    }


}
