/*
 * Callbacks through which the bind-account view asks its host to navigate, show a bind dialog or
 * error, or start phone verification. Some of them receive the presenter.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Intent;

public interface BindThirdPartyAccountListener {

  void navigateToIntent(Intent intent);

  void showBindDialog(String title, String message, boolean shouldSwitch,
      BindThirdPartyAccountPresenter bindPresenter);

  void showBindError(String title, String otp);

  void showPhoneVerify(String maskedPhone, boolean hasEmail,
      BindThirdPartyAccountPresenter presenter);
}
