/*
 * Sets the injected fields of CommentListView, with one static method per field, each writing
 * straight into the package-private field. The instance method injectMembers throws
 * UnsupportedOperationException.
 */
package com.dalveren.app.ui.product.comment;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class CommentListViewMembersInjector implements MembersInjector<CommentListView> {
   /**
    * These setters must run before the view's initViews, which reads the presenter, its scope and
    * both adapters.
    */
   public static void injectCommentAdapter(CommentListView view, CommentListView.CommentAdapter commentAdapter) {
      view.commentAdapter = commentAdapter;
   }

   public static void injectPageNavigator(CommentListView view, Navigator pageNavigator) {
      view.pageNavigator = pageNavigator;
   }

   public static void injectPresenter(CommentListView view, CommentListPresenter2 presenter) {
      view.presenter = presenter;
   }

   public static void injectLoadingView(CommentListView view, LoadingOverlay loadingView) {
      view.loadingView = loadingView;
   }

   public static void injectPresenterScope(CommentListView view, PresenterScope presenterScope) {
      view.presenterScope = presenterScope;
   }

   public static void injectUserAdapter(CommentListView view, CommentListView.UserSearchAdapter userAdapter) {
      view.userAdapter = userAdapter;
   }

   // Members are injected only through the static methods above.
   @Override
   public void injectMembers(CommentListView view) {
      throw new UnsupportedOperationException();
   }
}
