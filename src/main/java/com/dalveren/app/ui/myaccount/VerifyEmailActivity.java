/*
 * Shows a screen whose text is the `sp_email_hint` string filled with the formatted `email`. Its
 * bottom button returns `RESULT_OK` and closes the screen. Like the account settings screen, it
 * builds its own Dagger component, keeps it as the presenter for `get()`, and lets it inject this
 * activity.
 */
package com.dalveren.app.ui.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.EmailUtils;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class VerifyEmailActivity extends BaseActivity2 implements Provider2<MyAccountView> {

  /**
   * Package-private so `EmailSetActivity_` can fill it from the "email" extra; it stays null when
   * no extra was sent.
   */
  String email;

  private MyAccountView presenter;

  @Override
  public MyAccountView get() {
    return presenter;
  }

  @Override
  protected void injectComponent(UserComponent userComponent) {
    DaggerMyAccountComponent.Builder builder = DaggerMyAccountComponent.builder();
    builder.userComponent(userComponent);
    builder.activity(new ActivityModule(this));
    presenter = builder.build();
    // Must run after `build()`, because the built presenter does the injection.
    presenter.injectVerifyEmail(this);
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    LayoutInflater inflater =
        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating with a null root ignores the root's layout params; `setMainView` decides where the
    // view goes.
    View view = inflater.inflate(R.layout.verify_email_view, null);
    // The text view is found with an id from the Facebook SDK's `R` class, so `verify_email_view`
    // must declare that id.
    TextView reviewText = view.findViewById(com.facebook.R.id.content);
    // The formatted address is the single format argument of the `sp_email_hint` string.
    String content = ResourceHelper.getString(R.string.sp_email_hint, EmailUtils.formatEmail(email));
    reviewText.setText(content);
    view.findViewById(R.id.btm_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The result is set before `finish()` so the caller receives `RESULT_OK`. Leaving any
        // other way keeps Android's default result, `RESULT_CANCELED`.
        VerifyEmailActivity.this.setResult(RESULT_OK);
        VerifyEmailActivity.this.finish();
      }
    });
    this.setMainView(view);
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig config) {
    config.setType(1);
    config.setTitle(R.string.sp_verify_email_title);
    config.setRightType(0);
  }
}
