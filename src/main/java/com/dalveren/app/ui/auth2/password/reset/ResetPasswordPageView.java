/*
 * Builds a ResetPasswordInputView from code: create() constructs it, inflates the
 * reset_password_page_view layout into it, and then wires the layout's buttons. At construction
 * the instance registers itself with its own view notifier, so inflating triggers onViewChanged.
 * That method sets click handlers for onSubmit and openMobileNoChange, then calls setupView.
 */
package com.dalveren.app.ui.auth2.password.reset;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

public final class ResetPasswordPageView extends com.dalveren.app.ui.auth2.password.reset.ResetPasswordInputView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private boolean viewInflated = false;
  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  public ResetPasswordPageView(Context context, String loginId, boolean isPhoneMode, boolean isEmailMode) {
    super(context, loginId, isPhoneMode, isEmailMode);
    initViewNotifier();
  }

  public static com.dalveren.app.ui.auth2.password.reset.ResetPasswordInputView create(Context context, String loginId, boolean isPhoneMode, boolean isEmailMode) {
    ResetPasswordPageView view_ = new ResetPasswordPageView(context, loginId, isPhoneMode, isEmailMode);
    // The view is built in code, not from XML, so onFinishInflate must be called by hand to
    // inflate the layout.
    view_.onFinishInflate();
    return view_;
  }

  private void initViewNotifier() {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Registration goes to the notifier installed just above, so this listener is attached to its
    // own viewNotifier only.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a repeated onFinishInflate call from inflating the layout a second time.
    if (!viewInflated) {
      viewInflated = true;
      LinearLayout.inflate(getContext(), R.layout.reset_password_page_view, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    View view_btnNext = hasViews.internalFindViewById(R.id.btnNext);
    View view_btnChangeMobileNumber = hasViews.internalFindViewById(R.id.btnChangeMobileNumber);
    // Buttons missing from the layout are skipped rather than causing a failure.
    if (view_btnNext!= null) {
      view_btnNext.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          onSubmit();
        }
      }
      );
    }
    if (view_btnChangeMobileNumber!= null) {
      view_btnChangeMobileNumber.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          openMobileNoChange();
        }
      }
      );
    }
    // Runs after both handlers are set, once per inflation.
    setupView();
  }

}
