/*
 * Code-built ExistedUserView. build constructs it and calls onFinishInflate, which inflates
 * existed_user_page_view into the view one time and fires its own notifier. The constructor
 * registered this object on that notifier, so onViewChanged then runs attachPresenter once the
 * children exist.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExistedUserLayout extends ExistedUserView implements HasViews, OnViewChangedListener {
  /**
   * Guards inflation so that calling onFinishInflate again only reaches super.
   */
  private boolean viewInflated = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  public ExistedUserLayout(Context context, UserData userData, boolean isExistingAccount,
      ExistedUserListener listener) {
    super(context, userData, isExistingAccount, listener);
    registerViewNotifier();
  }

  public static ExistedUserView build(Context context, UserData userData,
      boolean isExistingAccount, ExistedUserListener listener) {
    ExistedUserLayout instance =
        new ExistedUserLayout(context, userData, isExistingAccount, listener);
    // Called explicitly because a view created in code never gets the framework's post-inflation
    // callback.
    instance.onFinishInflate();
    return instance;
  }

  private void registerViewNotifier() {
    // Briefly making this view's notifier current is what routes the registration to it rather
    // than to an outer notifier.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!viewInflated) {
      viewInflated = true;
      LinearLayout.inflate(getContext(), R.layout.existed_user_page_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Runs after the children are inflated, so the presenter is attached only once the views can
    // be found.
    attachPresenter();
  }
}
