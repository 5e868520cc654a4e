/*
 * Shared view model for one-time password or PIN verification screens. It picks the verify action
 * from the scene and routes failed flows to errorEvent, the DA/SA events or toasts. It also
 * switches a password field's text between its cryptoManager-encrypted and decrypted forms.
 * handleErrorCode first offers each error to ErrorFlowHelper and uses its own switch only when
 * that helper does not consume it. togglePasswordVisibility relies on isPasswordMasked to decide
 * whether a switch is due.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.textinput.PasswordMaskTransformation;
import com.dalveren.bke.lib.jni.CharacterCryptoManager;
import com.dalveren.bke.lib.log.LogFacade;

public class OneTimeBaseViewModel<M extends BaseModel> extends UserBaseViewModel<M>
    implements AuthCenterCallback {
  public static final String TAG = "OneTimeBaseViewModel";
  public CharacterCryptoManager cryptoManager = new CharacterCryptoManager();

  public class Events {
    public SingleLiveEvent<Bundle> daEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Bundle> saEvent = new SingleLiveEvent<>();
  }

  public Events events = new Events();

  public SingleLiveEvent<Bundle> errorEvent = new SingleLiveEvent<>();

  @Override
  public String getBizAction() {
    // Comparing against the constant keeps a null scene safe: null, like any scene other than
    // ONE_TIME_PASSWORD, yields the PIN action.
    if ("ONE_TIME_PASSWORD".equals(getScene())) {
      return "ONE_TIME_PASSWORD_VERIFY";
    } else {
      return "ONE_TIME_PIN_VERIFY";
    }
  }

  @Override
  public String getBizScene() {
    return getScene();
  }

  @Override
  public void handleErrorCode(String code, String errorMsg, String flowTag) {
    LogFacade.debug(TAG, "code:" + code + "   msg:" + errorMsg + "   result:" + flowTag);
    // A true return means the helper already posted to errorEvent, so the flow-tag switch is
    // skipped.
    if (ErrorFlowHelper.postErrorEvent(errorEvent, code, errorMsg, flowTag)) {
      return;
    }
    // A null flowTag that gets this far throws NullPointerException, as Java does for a switch on
    // a null String.
    switch (flowTag) {
      case "DA":
        Bundle bundleDA = new Bundle();
        bundleDA.putString("code", code);
        bundleDA.putString("msg", errorMsg);
        events.daEvent.setValue(bundleDA);
        break;
      case "SA":
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("msg", errorMsg);
        events.saEvent.setValue(bundle);
        break;
      case "TP":
        ToastUtil.showMessage(new ToastMessage(errorMsg, "failure"));
        finish();
        break;
      case "UI":
      default:
        ToastUtil.showMessage(new ToastMessage(errorMsg, "failure"));
        break;
    }
  }

  /**
   * Acts only when the stored flag disagrees with the field's masking. For example, a null flag
   * (read as false) with a masked field means a switch: non-empty text is encrypted, the flag
   * becomes true and the text is replaced. A false flag with an unmasked field only logs.
   */
  public void togglePasswordVisibility(
      SingleLiveEvent<Boolean> pwdHideEvent, EditText passwordTv) {
    if (cryptoManager != null && passwordTv != null && pwdHideEvent != null) {
      Boolean isShowPwd = pwdHideEvent.getValue();
      if (isShowPwd == null) {
        isShowPwd = false;
      }
      if (isShowPwd != isPasswordMasked(passwordTv)) {
        LogFacade.debugFormatted(TAG, "---hide pwd %s", isShowPwd);
        String pwdContent = null;
        // Empty text skips the transform, leaving pwdContent null, so setText below is skipped
        // while the flag still flips.
        if (passwordTv.getText() != null && passwordTv.getText().length() > 0) {
          if (isShowPwd) {
            pwdContent = cryptoManager.decrypt(passwordTv.getText().toString());
          } else {
            pwdContent = cryptoManager.encrypt(passwordTv.getText().toString());
          }
        }
        pwdHideEvent.setValue(!isShowPwd);
        if (!TextUtils.isEmpty(pwdContent)) {
          passwordTv.setText(pwdContent);
        }
      } else {
        LogFacade.debugFormatted(TAG, "---else hide pwd %s", isShowPwd);
      }
    }
  }

  public boolean isPasswordMasked(EditText passwordTv) {
    return passwordTv != null
        && passwordTv.getTransformationMethod() instanceof PasswordMaskTransformation;
  }
}
