/*
 * Actions on the existing-user screen, each handed the presenter: continue, or switch account.
 */
package com.dalveren.app.ui.auth2.signup;

public interface ExistedUserListener {

  void onContinue(ExistedUserPresenter presenter);

  void onSwitchAccount(ExistedUserPresenter presenter);
}
