/*
 * View model for the login password step. It mirrors the typed password into passwordChanged and
 * maps failed flows to view events or toasts. It also submits the password for verification
 * together with the phone, user ID, transaction id, scene, step and request key. verifyPassword
 * shows loading and subscribes an AuthErrorObserver: its onError hides loading before the default
 * handling, and its onSuccess passes the response and the calling activity to handleBaseInfoResp.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;

import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.model.UserInfoModel;
import com.dalveren.bke.biz.user.viewmodel.softtoken.SofttokenViewModel;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;

/**
 * describe : 输入密码
 */
public class PasswordViewModel extends SofttokenViewModel<UserInfoModel>
    implements AuthCenterCallback {
  public static final String TAG = "PasswordViewModel";
  public static String getLogTag(){
    return TAG;
  };
  @Override
  public String getBizScene() {
    return getScene();
  }

  /**
   * Static nested class, so it holds no reference to the view model; the view observes each field
   * separately.
   */
  public static class Events {
    /** 输入密码变化 */
    public SingleLiveEvent<String> passwordChanged = new SingleLiveEvent<>();
    /** 需要提示异常信息 */
    public SingleLiveEvent<String> uiMessage = new SingleLiveEvent<>();
    public SingleLiveEvent<Bundle> daEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Bundle> saEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Bundle> tpEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Bundle> jsbEvent = new SingleLiveEvent<>();
  }

  /**
   * 输入密码框 内容
   */
  public ObservableField<String> passwordField = new ObservableField<>("");

  /** View 事件 */
  public Events events = new Events();


  /**
   * Wrapped in an ObservableField so a layout can bind it. Every edit posts the trimmed text, so "
   * abc " is reported as "abc".
   */
  public ObservableField<TextWatcher> textWatcher =
      new ObservableField<>(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
              events.passwordChanged.setValue(s.toString().trim());
            }
          });

  @Override
  public void handleErrorCode(String code, String errorMsg, String flowTag) {
    LogFacade.debug(TAG, "code:" + code + "   msg:" + errorMsg + "   result:" + flowTag);
    // Errors the helper consumes are posted to daEvent here rather than to a separate error event,
    // and the switch is skipped.
    if (ErrorFlowHelper.postErrorEvent(events.daEvent, code, errorMsg, flowTag)) {
      return;
    }
    switch (flowTag) {
      case "DA":
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("msg", errorMsg);
        events.saEvent.setValue(bundle);
        break;
      case "SA":
        Bundle bundleSa = new Bundle();
        bundleSa.putString("code", code);
        bundleSa.putString("msg", errorMsg);
        events.tpEvent.setValue(bundleSa);
        break;
      case "TP":
        ToastUtil.showMessage(new ToastMessage(errorMsg, "failure"));
        finish();
        break;
      // UI errors reach the view as a plain message on uiMessage instead of a toast.
      case "UI":
        events.uiMessage.setValue(errorMsg);
        break;
      // JSB puts code and message in a Bundle on jsbEvent. In the other two view models, a JSB tag
      // that reaches the switch falls to the default toast.
      case "JSB":
        Bundle bundleJSB = new Bundle();
        bundleJSB.putString("code", code);
        bundleJSB.putString("msg", errorMsg);
        events.jsbEvent.setValue(bundleJSB);
        break;
      default:
        ToastUtil.showMessage(new ToastMessage(errorMsg, "failure"));
        break;
    }
  }

  /** 校验密码登录 */
  public void verifyPassword(Activity activity) {
    showLoading();
    String passwordText = passwordField.get();
    // When pwdHideEvent holds true, the field text is decrypted before sending; false or null
    // sends it as typed.
    String password =
        (pwdHideEvent.getValue() != null && pwdHideEvent.getValue())
            ? cryptoManager.decrypt(passwordText)
            : passwordText;
    // The user ID is read from the registered IUserManager's current user info on each call.
    String userId =
        ServiceRegistry.getInstance()
            .get(IUserManager.class)
            .getUserInfo()
            .getUserId();
    LogFacade.debug(TAG,"call password with BPW or BPWST");
    UserApiRequests
        .passwordVerifyLogin(
            getPhone(), userId, password, getTranId(), getScene(), getStep(), getRequestKey())
        .subscribe(
            new AuthErrorObserver<BaseInfoResp>(this) {
              @Override
              public void onError(String errorCode, String errorMsg) {
                LogFacade.error(TAG, "checkPwd onError:"+errorCode+"   errorMsg:"+errorMsg);
                // Loading is hidden before the base observer's onError runs.
                hideLoading();
                super.onError(errorCode, errorMsg);
              }

              @Override
              public void onSuccess(BaseInfoResp resp) {
                LogFacade.debug(TAG, "checkPwd onSuccess: " + GsonUtils2.toJson(resp));
                PasswordViewModel.this.handleBaseInfoResp(activity, resp);
              }
            });
  }
  public void initData(String bundleData) {
    setBundleData(bundleData);
  }

  @Override
  public String getBizAction() {
    return "LOGIN_PASSWORD_VERIFY";
  }
}
