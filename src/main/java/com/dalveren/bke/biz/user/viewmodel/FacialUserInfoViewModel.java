/*
 * Collects a name and ID number for users who reach face verification without a login token, and
 * sends them to the server to get the next step. parseBundle sets scene from the JSON launch data.
 * Two TextWatchers push each edit into inputEvent so the view can re-check isFormValid. submitForm
 * validates both fields and hands off to submitUserInfo, whose success routes by the returned step
 * and closes the screen.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.BaseViewModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.router.StateMachine;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FacialUserInfoViewModel extends BaseViewModel<BaseModel> {

  public static final String logTag = "FacialUserInfoViewModel";

  /**
   * Falls back to the help-center scene when the launch data lacks one; stays null if parseBundle
   * gets a null bundle.
   */
  public String scene;

  public FacialUserInfoViewModel() {
    super();
  }

  public static String getLogTag() {
    return logTag;
  }

  public class FacialUserInfoEvents {
    public SingleLiveEvent<String> inputEvent = new SingleLiveEvent<>();
  }

  public ObservableField<String> nameField = new ObservableField<>("");

  public ObservableField<String> nikField = new ObservableField<>("");

  public FacialUserInfoEvents events = new FacialUserInfoEvents();

  public void parseBundle(Bundle b) {
    if (b != null) {
      String params = b.getString("PUSH_DATA_KEY", "");
      LogFacade.debugFormatted(logTag, "params is %s", params);
      if (!TextUtils.isEmpty(params)) {
        try {
          JSONObject jsonObject = new JSONObject(params);
          // The optString default covers only a missing key; a present but empty scene is caught
          // by the check below.
          scene = jsonObject.optString("scene", "HELPCENTER_FACIALVERIFICATION");
        } catch (JSONException e) {
          // Malformed JSON is only logged; the default scene is applied below.
          LogFacade.warn(logTag, "" + Log.getStackTraceString(e));
        }
      }
      if (TextUtils.isEmpty(scene)) {
        scene = "HELPCENTER_FACIALVERIFICATION";
      }
    }
  }

  public void submitForm(Activity activity) {
    String userName = nameField.get().trim();
    String nik = nikField.get().trim();
    // The name is checked first, so with both fields empty only the name toast appears.
    if (TextUtils.isEmpty(userName)) {
      LogFacade.warn(logTag, "termination start by empty name");
      ToastUtil.showMessage(
              new ToastMessage(
                      getApplication().getString(R.string.seabank_sdk_field_fullname_placeholder_desc), "failure"));

      return;
    }

    // The ID must be exactly 16 characters after trimming; for example 15 or 17 fails and shows
    // the legal-ID toast.
    if (TextUtils.isEmpty(nik) || nik.length() != 16) {
      LogFacade.warn(logTag, "termination start Illegal nik length：" + nik.length());
      ToastUtil.showMessage(
              new ToastMessage(
                      getApplication().getString(R.string.seabank_sdk_toast_user_enter_legal_id), "failure"));

      return;
    }

    submitUserInfo(activity, userName, nik);
  }

  public void submitUserInfo(Activity activity, String userName, String userNik) {
    IUserManager userManager =
            ServiceRegistry.getInstance().get(IUserManager.class);

    // Same login test as the begin screen: a user manager with a non-empty token.
    boolean isLogin =
            userManager != null && !TextUtils.isEmpty(userManager.getToken());

    showLoading();
    UserApiRequests.facialVerify(userName, userNik,scene, isLogin)
            .subscribe(
                new BaseRespV2Observer<BaseInfoResp>() {

                  @Override
                  public void onError(String errorCode, String message) {
                    // After the base observer's handling, the error is also shown as a toast; the
                    // screen stays open for another try.
                    super.onError(errorCode, message);
                    LogFacade.debug(logTag, "onError:" + errorCode + "    " + message);
                    FacialUserInfoViewModel.this.hideLoading();
                    ToastUtil.showMessage(new ToastMessage(message, "failure"));
                  }

                  @Override
                  public void onSuccess(BaseInfoResp info) {
                    super.onSuccess(info);
                    LogFacade.debug(logTag, "onSuccess:" + info.toString());
                    FacialUserInfoViewModel.this.hideLoading();
                    // Routing matches CustomerServiceBeginViewModel.fetchTranInfo. BFV opens
                    // facial verification, other steps go to StateMachine with scene, step and
                    // tranId, and an empty step opens the call screen at
                    // n/seabank/user/facial_call.
                    if (!TextUtils.isEmpty(info.step)) {
                      Bundle b = new Bundle();
                      b.putString("scene", info.scene);
                      b.putString("step", info.step);
                      b.putString("tranId", info.tranId);
                      if ("BFV".equals(info.step)) {
                        LiteRouter.get().build("n/seabank/user/facial_verification").extras(b).push(activity);
                      } else {
                        StateMachine.nextSteps(activity, info.step, b);
                      }
                    } else {
                      LiteRouter.get().build("n/seabank/user/facial_call").push(activity);
                    }
                    // Every success closes this form after routing.
                    FacialUserInfoViewModel.this.finish();
                  }
                });
  }

  public boolean isFormValid() {
    // Unlike submitForm, this checks the ID length untrimmed, so 16 digits plus a trailing space
    // reads as invalid here while submitForm would accept it.
    return nikField.get().length() == 16 && !TextUtils.isEmpty(nameField.get().trim());
  }

  public ObservableField<TextWatcher> nameWatcher =
      new ObservableField<>(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
              // Both watchers post into the same inputEvent, so observers get the latest text but
              // not which field changed.
              events.inputEvent.setValue(s.toString());
            }
          });

  public ObservableField<TextWatcher> nikWatcher =
      new ObservableField<>(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
              events.inputEvent.setValue(s.toString());
            }
          });
}
