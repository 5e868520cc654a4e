package com.dalveren.app.ui.refund.detail;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class RefundDetailViewMembersInjector
  implements MembersInjector<RefundDetailViewBase> {

  /**
   * Assigns the field directly, storing whatever is passed, including null.
   */
  public static void injectPresenter(RefundDetailViewBase instance, RefundDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHelper(RefundDetailViewBase instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }
}
