package com.dalveren.app.ui.product.comment.FeedsComment;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Writes fields directly. tagListener, textHelper and both adapters must be set before
 * onViewChanged calls initViews.
 */
public final class FeedCommentListViewMembersInjector implements dagger.b<FeedCommentListView> {
  public static void injectCommentAdapter(FeedCommentListView view, FeedCommentListView.FeedCommentAdapter commentAdapter) {
    view.commentAdapter = commentAdapter;
  }
  
  /**
   * The Navigator is stored as commentScroller, which scrollToPosition uses.
   */
  public static void injectScrollerHelper(FeedCommentListView view, Navigator navigator) {
    view.commentScroller = navigator;
  }
  
  public static void injectTagListener(FeedCommentListView view, FeedsCommentPresenter presenter) {
    view.tagListener = presenter;
  }
  
  public static void injectLoadingController(FeedCommentListView view, LoadingOverlay loadingOverlay) {
    view.loadingController = loadingOverlay;
  }
  
  public static void injectTextHelper(FeedCommentListView view, PresenterScope presenterScope) {
    view.textHelper = presenterScope;
  }
  
  public static void injectUserAdapter(FeedCommentListView view, FeedCommentListView.UserSuggestionAdapter userAdapter) {
    view.userAdapter = userAdapter;
  }
}
