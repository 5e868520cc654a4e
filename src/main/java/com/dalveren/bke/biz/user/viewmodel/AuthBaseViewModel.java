/*
 * Runs biometric enrolment for verification screens and reports each outcome through one result
 * event. startFingerprintAuth builds a BiometricAuthManager. On a successful scan, its callback
 * binds a public key for the current user, first locally and then on the server. The bind's
 * result, a cancel, a lock or missing hardware all end in postResult. showRetryDialog and
 * handleBack post a failed result in the login-activation scene and otherwise close the screen.
 * Observers read each outcome from resultHolder.result as a Bundle carrying success and errorMsg.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.viewmodel.softtoken.SofttokenViewModel;
import com.dalveren.bke.lib.biometric.touchid.AuthCallback;
import com.dalveren.bke.lib.biometric.touchid.BiometricAuthManager;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.compactmodule.rn.net.BiometricReactBiz;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

public class AuthBaseViewModel<M extends BaseModel> extends UserBaseViewModel<M> {
  public static final String logTag = SofttokenViewModel.class.getSimpleName();

  /**
   * Set by startFingerprintAuth and read back in onLock to cancel the running authentication.
   */
  public BiometricAuthManager fingerManager;

  public AuthBaseViewModel() {
    super();
  }

  /**
   * With no activity there is nothing to host the dialog, so the view model closes instead.
   */
  public void showRetryDialog(SeabankActivity seabankActivity) {
    if (seabankActivity == null) {
      LogFacade.debug(logTag, "showDialog with empty activity must finish");
      finish();
      return;
    }

    // Building and showing the dialog is UI work, so it runs on the activity's UI thread through
    // runOnUiThread.
    seabankActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            // Dismisses any dialog the activity is already showing, so the new one does not stack
            // over it.
            seabankActivity.cancelDialog();
            seabankActivity.confirmDialog =
                new CommonDialog.Builder(seabankActivity)
                    .setNegativeId(R.string.seabank_sdk_bt_cancel)
                    .setPositiveId(R.string.seabank_sdk_bt_confirm)
                    .build();

            // Not cancelable, so back or an outside tap cannot dismiss it and the user has to pick
            // a button.
            seabankActivity.confirmDialog.setCancelable(false);
            seabankActivity.confirmDialog.setCommonDialogClickCallback(
                new CommonDialog.CommonDialogClickCallback() {
                  @Override
                  public void negativeButtonClick() {
                    // Cancel only dismisses the dialog; the screen stays and nothing is posted.
                    seabankActivity.confirmDialog.cancel();
                  }

                  @Override
                  public void positiveButtonClick() {
                    seabankActivity.confirmDialog.cancel();
                    // In the login-activation scene the caller is waiting on resultHolder, so it
                    // gets a failure with an empty message; any other scene just closes.
                    if ("ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN".equals(getScene())) {
                      postResult(false, "");
                    } else {
                      finish();
                    }
                  }
                });

            seabankActivity.showConfirmDialog();
          }
        });
  }

  /**
   * Only builds and stores the manager; the callbacks below turn each biometric outcome into a
   * postResult call. The user id is read once here and captured for the key bind and unbind.
   */
  public void startFingerprintAuth(Activity activity, final Bundle bundle) {
    final String userId = ServiceRegistry.getInstance().get(IUserManager.class).getUserId();
    this.fingerManager =
        new BiometricAuthManager.Builder(activity)
            .setCallback(
                new AuthCallback() {
                  @Override
                  public void onDataChange() {
                    LogFacade.debug(logTag, "FingerManager::onDataChange");
                    // A data change is treated as a successful scan and goes through the bind
                    // path.
                    onSucceeded();
                  }

                  @Override
                  public void onFailed() {
                    // A non-matching attempt only logs; no result is posted, so the flow stays
                    // open.
                    LogFacade.debug(logTag, "FingerManager::onFailed");
                  }

                  @Override
                  public void onHwUnavailable() {
                    LogFacade.debug(logTag, "FingerManager::onHwUnavailable");
                    // Unavailable hardware and no enrolled biometrics both reuse onCancel, so the
                    // caller sees the same failure message as a cancel.
                    onCancel();
                  }

                  @Override
                  public void onNoneEnrolled() {
                    LogFacade.debug(logTag, "FingerManager::onNoneEnrolled");
                    onCancel();
                  }

                  @Override
                  public void onSucceeded() {
                    LogFacade.debug(logTag, "FingerManager::onSucceeded " + userId);
                    AuthBaseViewModel.this.showLoading();
                    // The local key is bound before the server call so its public half can be
                    // sent. If the server rejects it, onError unbinds it again, so the device
                    // keeps no key the server never accepted.
                    final String publicKey = BioKeyMap.bindPublicKey(userId);
                    // Values in bundle override the view model's scene, step and tranId; bundle
                    // must not be null here.
                    BiometricReactBiz.biometricsBind(
                            bundle.getString("scene", getScene()),
                            bundle.getString("step", getStep()),
                            bundle.getString("tranId", getTranId()),
                            "TOUCH_ID",
                            publicKey)
                        .subscribe(
                            new BaseRespV2Observer<String>() {
                              @Override
                              public void onError(String code, String msg) {
                                LogFacade.debug(logTag, "biometricsBind onError:" + code + " msg:" + msg);
                                AuthBaseViewModel.this.hideLoading();
                                BioKeyMap.unbindKey(userId);
                                postResult(false, msg);
                              }

                              @Override
                              public void onSuccess(String token) {
                                LogFacade.debug(logTag, "biometricsBind onSucceeded:" + token);
                                AuthBaseViewModel.this.hideLoading();
                                postResult(true, "msg");
                              }
                            });
                  }

                  @Override
                  public void onCancel() {
                    LogFacade.debug(logTag, "FingerManager::onCancel");
                    String tip_msg =
                        activity
                            .getResources()
                            .getString(R.string.seabank_sdk_authen_incorrecttouchid);
                    postResult(false, tip_msg);
                  }

                  @Override
                  public void onLock() {
                    LogFacade.debug(logTag, "FingerManager::onLock");
                    // Cancels the ongoing authentication before reporting the lock; the null check
                    // covers the field not yet being set.
                    if (fingerManager != null) {
                      fingerManager.cancel();
                    }
                    String tip_msg =
                        activity.getResources().getString(R.string.seabank_sdk_biometric_lock);
                    postResult(false, tip_msg);
                  }
                })
            .setTintColor(activity.getResources().getColor(R.color.seabank_sdk_orange))
            .build();
  }

  /**
   * Back on a verification screen: where the verification was asked for by the biometric bind of
   * the pay login (ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN), that caller is told it did not pass
   * (its result observer closes the screen); otherwise the screen just closes.
   */
  public void handleBack(Activity activity) {
    if ("ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN".equals(getScene())) {
      postResult(false, "");
    } else {
      activity.finish();
    }
  }

  /**
   * Every outcome in this class ends here as a Bundle with success and errorMsg, set on
   * resultHolder.result. For example, a failed server bind with message m posts success=false and
   * errorMsg=m.
   */
  public void postResult(boolean success, String msg) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("success", success);
    bundle.putString("errorMsg", msg);
    resultHolder.result.setValue(bundle);
  }

  public class AuthResultHolder {
    public SingleLiveEvent<Bundle> result = new SingleLiveEvent<>();
  }

  public AuthResultHolder resultHolder = new AuthResultHolder();
}
