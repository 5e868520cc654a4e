/*
 * Builds a MaskedEmailView in code from a masked email string and an EmailPasswordSentCallback.
 * create() constructs the view and calls onFinishInflate, which inflates
 * reset_password_email_sent_page_view into it once and fires its own notifier. onViewChanged then
 * makes btnNext call goBack and shows the masked email.
 */
package com.dalveren.app.ui.auth2.password.reset.email;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

public final class EmailPasswordSentPageView extends com.dalveren.app.ui.auth2.password.reset.email.MaskedEmailView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private boolean viewInflated_ = false;
  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  public EmailPasswordSentPageView(Context context, String maskedEmail, EmailPasswordSentCallback emailPasswordSentCallback) {
    super(context, maskedEmail, emailPasswordSentCallback);
    initViewNotifier();
  }

  public static com.dalveren.app.ui.auth2.password.reset.email.MaskedEmailView create(Context context, String maskedEmail, EmailPasswordSentCallback emailPasswordSentCallback) {
    EmailPasswordSentPageView  view_ = new EmailPasswordSentPageView(context, maskedEmail, emailPasswordSentCallback);
    // Needed because the view is not inflated from XML, so the system never calls onFinishInflate.
    view_.onFinishInflate();
    return view_;
  }

  private void initViewNotifier() {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier_);
    // Registered on this instance's own notifier, which is installed only for this call.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Guards against inflating the layout twice if onFinishInflate runs again.
    if (!viewInflated_) {
      viewInflated_ = true;
      LinearLayout.inflate(getContext(), R.layout.reset_password_email_sent_page_view, this);
      viewNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    View view_btnNext = hasViews.internalFindViewById(R.id.btnNext);
    // A layout without btnNext simply skips the click binding.
    if (view_btnNext!= null) {
      view_btnNext.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          goBack();
        }
      }
      );
    }
    // Runs after inflation, so the layout's views exist when the email is shown.
    showMaskedEmail();
  }

}
