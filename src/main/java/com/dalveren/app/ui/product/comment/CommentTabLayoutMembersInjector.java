/*
 * Static setters that place the presenter and presenter scope on a CommentTabLayout; both must run
 * before setupTabs uses them.
 */
package com.dalveren.app.ui.product.comment;

import com.dalveren.app.util.PresenterScope;

public final class CommentTabLayoutMembersInjector {
  public static void injectPresenter(CommentTabLayout instance, CommentListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(
      CommentTabLayout instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }
}
