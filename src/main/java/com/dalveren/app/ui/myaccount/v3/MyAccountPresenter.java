/*
 * Sends a logout request through AccountApi and reports the outcome to the attached view: a
 * response whose isSuccess() is true calls onLogoutSuccess, while an unsuccessful response or a
 * stream error calls onLogoutFailed. The lifecycle hooks do nothing.
 */
package com.dalveren.app.ui.myaccount.v3;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.ui.base.BasePresenter2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyAccountPresenter extends BasePresenter2<MyAccountBaseView> {

  private final AccountApi accountApi;

  public MyAccountPresenter(AccountInteractor accountInteractor, AccountApi accountApi) {
    this.accountApi = accountApi;
  }

  /**
   * The request runs on Schedulers.io(), and its result comes back on the main thread, so the view
   * callbacks can update the UI.
   */
  public void logout() {
    accountApi.logout()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::handleLogoutResponse, this::handleLogoutError);
  }

  /**
   * Runs on the main thread because of the observeOn in logout().
   */
  private void handleLogoutResponse(BaseResponse response) throws Exception {
    if (response.isSuccess()) {
      view.onLogoutSuccess();
    } else {
      view.onLogoutFailed();
    }
  }

  private void handleLogoutError(Throwable e) throws Exception {
    // The error is only logged at debug level before the same failure callback used for
    // unsuccessful responses, so the view cannot tell the two cases apart.
    Logger2.d(e);
    view.onLogoutFailed();
  }

  @Override
  public void onInit() {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {

  }
}
