/*
 * Dagger members injector for FeedCommentListView. It holds one Provider per injected dependency,
 * and injectMembers takes a value from each and writes it straight into the view's fields. The
 * static inject methods assign package-private fields directly, which is why those fields are not
 * private in the view. Field and parameter names differ in places: the Navigator fills
 * commentScroller, and the FeedsCommentPresenter fills tagListener. Views are not touched here;
 * they are bound later by FeedCommentListViewImpl.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class FeedCommentListViewMembersInjector implements MembersInjector<FeedCommentListView> {
  private final Provider<FeedCommentListView.FeedCommentAdapter> commentAdapterProvider;
  private final Provider<Navigator> scrollerHelperProvider;
  private final Provider<FeedsCommentPresenter> tagListenerProvider;
  private final Provider<LoadingOverlay> loadingControllerProvider;
  private final Provider<PresenterScope> textHelperProvider;
  private final Provider<FeedCommentListView.UserSuggestionAdapter> userAdapterProvider;

  /**
   * Only stores the providers; no provider is called until injectMembers runs.
   */
  public FeedCommentListViewMembersInjector(Provider<FeedCommentListView.FeedCommentAdapter> commentAdapterProvider, Provider<Navigator> scrollerHelperProvider, Provider<FeedsCommentPresenter> tagListenerProvider, Provider<LoadingOverlay> loadingControllerProvider, Provider<PresenterScope> textHelperProvider, Provider<FeedCommentListView.UserSuggestionAdapter> userAdapterProvider) {
    this.commentAdapterProvider = commentAdapterProvider;
    this.scrollerHelperProvider = scrollerHelperProvider;
    this.tagListenerProvider = tagListenerProvider;
    this.loadingControllerProvider = loadingControllerProvider;
    this.textHelperProvider = textHelperProvider;
    this.userAdapterProvider = userAdapterProvider;
  }

  public static MembersInjector<FeedCommentListView> create(Provider<FeedCommentListView.FeedCommentAdapter> commentAdapterProvider, Provider<Navigator> scrollerHelperProvider, Provider<FeedsCommentPresenter> tagListenerProvider, Provider<LoadingOverlay> loadingControllerProvider, Provider<PresenterScope> textHelperProvider, Provider<FeedCommentListView.UserSuggestionAdapter> userAdapterProvider) {
    return new FeedCommentListViewMembersInjector(commentAdapterProvider, scrollerHelperProvider, tagListenerProvider, loadingControllerProvider, textHelperProvider, userAdapterProvider);
  }

  @Override
  public void injectMembers(FeedCommentListView instance) {
    injectCommentAdapter(instance, commentAdapterProvider.get());
    injectScrollerHelper(instance, scrollerHelperProvider.get());
    injectTagListener(instance, tagListenerProvider.get());
    injectLoadingController(instance, loadingControllerProvider.get());
    injectTextHelper(instance, textHelperProvider.get());
    injectUserAdapter(instance, userAdapterProvider.get());
  }

  public static void injectCommentAdapter(FeedCommentListView view, FeedCommentListView.FeedCommentAdapter commentAdapter) {
    view.commentAdapter = commentAdapter;
  }
  
  /**
   * The Navigator lands in commentScroller, which scrollToPosition uses.
   */
  public static void injectScrollerHelper(FeedCommentListView view, Navigator navigator) {
    view.commentScroller = navigator;
  }
  
  /**
   * The same presenter instance later serves as the tag-mode listener, the load-more listener and
   * the view's attached presenter.
   */
  public static void injectTagListener(FeedCommentListView view, FeedsCommentPresenter presenter) {
    view.tagListener = presenter;
  }
  
  public static void injectLoadingController(FeedCommentListView view, LoadingOverlay loadingOverlay) {
    view.loadingController = loadingOverlay;
  }
  
  /**
   * Stored as textHelper, which initViews attaches to the presenter.
   */
  public static void injectTextHelper(FeedCommentListView view, PresenterScope presenterScope) {
    view.textHelper = presenterScope;
  }
  
  public static void injectUserAdapter(FeedCommentListView view, FeedCommentListView.UserSuggestionAdapter userAdapter) {
    view.userAdapter = userAdapter;
  }
}
