/*
 * Builds a BindThirdPartyAccountView in code. build constructs it and calls onFinishInflate by
 * hand, which inflates sp_view_bind_user_account into this view once and fires the view's own
 * notifier. The constructor registered this object on that notifier, so the notification lands in
 * onViewChanged. That method wires the switch and login buttons to onSwitchClicked and submit,
 * then calls initView.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindThirdPartyAccountLayout extends BindThirdPartyAccountView implements HasViews, OnViewChangedListener {
  /**
   * Set on first inflation so a repeated onFinishInflate call only reaches super and never adds
   * the children twice.
   */
  private boolean viewInflated = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  public BindThirdPartyAccountLayout(Context context, String email, Boolean hasPassword,
      String maskedPhone, String mToken, BindThirdPartyAccountListener listener) {
    super(context, email, hasPassword, maskedPhone, mToken, listener);
    registerViewNotifier();
  }

  public static BindThirdPartyAccountView build(Context context, String email, Boolean hasPassword,
      String maskedPhone, String mToken, BindThirdPartyAccountListener listener) {
    BindThirdPartyAccountLayout instance =
        new BindThirdPartyAccountLayout(context, email, hasPassword, maskedPhone, mToken, listener);
    // The view is created in code, not from XML, so onFinishInflate is invoked here to inflate its
    // children.
    instance.onFinishInflate();
    return instance;
  }

  private void registerViewNotifier() {
    // Registration goes to whichever notifier is current, so this view's notifier is swapped in
    // just for the call and the previous one restored.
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
      LinearLayout.inflate(getContext(), R.layout.sp_view_bind_user_account, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View switchBtn = hasViews.internalFindViewById(R.id.bind_user_switch_to_phone);
    View loginBtn = hasViews.internalFindViewById(R.id.bind_user_login);
    // A layout lacking either id leaves that button unwired instead of throwing. initView runs
    // after the listeners are set in every case.
    if (switchBtn != null) {
      switchBtn.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View param0) {
          onSwitchClicked();
        }
      });
    }
    if (loginBtn != null) {
      loginBtn.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View param0) {
          submit();
        }
      });
    }
    initView();
  }
}
