/*
 * A frame layout with a title, an icon and an action button that prompts the user to sign in;
 * openLogin starts the login activity for a result. setContent dereferences the view fields, so
 * they must be bound before it is called.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.ui.auth2.login.LoginActivity_;

public class LoginPromptView extends FrameLayout {

  TextView titleText;

  ImageView iconView;

  Button actionButton;

  public LoginPromptView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  void openLogin() {
    org.androidannotations.api.builder.IntentBuilder builder = LoginActivity_.intentBuilder(getContext());
    // With CLEAR_TOP, an existing login activity has the activities above it finished instead of a
    // new one being stacked; the result comes back with request code 1.
    builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    ((LoginActivity_.IntentBuilder_) builder).startForResult(1);
  }

  public void setContent(int titleRes, int iconRes) {
    titleText.setText(titleRes);
    iconView.setImageResource(iconRes);
  }
}
