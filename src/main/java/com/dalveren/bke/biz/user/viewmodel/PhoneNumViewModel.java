/*
 * View model for the phone number entry step. It validates and normalizes the phone, requests a
 * verification step for the current scene, and downloads two contract pages into local HTML files
 * the user can open. initData runs first so a scene exists, defaulting to the registration scene
 * when none is given. checkPhoneAndProceed validates and shows loading; in the registration scene
 * with no device fingerprint it goes through DfpRetryHelper before resendVerifyCode.
 * downloadContracts fills a template and sets tosReady and privacyReady, which gate
 * openTermsOfService and openPrivacyPolicy.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.base.net.resp.ContractResp;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.biz.user.viewmodel.softtoken.SofttokenViewModel;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.security.DfpManager;
import com.dalveren.bke.lib.security.DfpRetryHelper;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.utils.util.FilePathUtils;

import java.io.File;
import java.io.IOException;

public class PhoneNumViewModel extends SofttokenViewModel<BaseModel> implements AuthCenterCallback {

  public static final String TAG = "PhoneNumViewModel";

  /**
   * Inner class, so each field belongs to this view model instance. contractEvent carries the
   * normalized phone; errorEvent carries the bundles posted by ErrorFlowHelper.
   */
  public class Events {
    public SingleLiveEvent<String> contractEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Bundle> errorEvent =new SingleLiveEvent<>();
    public SingleLiveEvent<Bundle> daEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Bundle> saEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> sceneEvent = new SingleLiveEvent<>();
  }

  /** 账号手机号 */
  public ObservableField<String> phone2 = new ObservableField<>("");

  /** View 事件 */
  public Events events = new Events();

  /**
   * Evaluated once when the class is initialized, so SdkConfig must already hold the application
   * by then. The two pages live inside it as 0001.html and 0002.html.
   */
  public static final String contractDir =
      SdkConfig.getInstance().getApplication().getFilesDir() + "/contract/";
  // 服务条款
  public boolean tosReady = false;
  // 隐私权
  public boolean privacyReady = false;

  @Override
  public String getBizScene() {
    return getScene();
  }

  @Override
  public void handleErrorCode(String code, String errorMsg, String flowTag) {
    LogFacade.debug(TAG, "code:" + code + "   msg:" + errorMsg + "   result:" + flowTag);
    // When the helper consumes the error it posts to errorEvent and the switch is skipped. A null
    // flowTag that reaches the switch throws NullPointerException.
    if (ErrorFlowHelper.postErrorEvent(events.errorEvent, code, errorMsg, flowTag)) {
      return;
    }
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

  public void resetPhoneField() {
    // Restores the field to the phone from the bundle data, without normalizing it.
    phone2.set(getPhone());
  }

  public void openPrivacyPolicy(Activity activity) {
    ToastUtil.showDebugToast("clicked tv_privacy_policy");
    // Opens the local page only after its file has been written; otherwise a failure toast is
    // shown.
    if (privacyReady) {
      JsonObject bundle = new JsonObject();
      bundle.addProperty(
          "url",
          "file://" + contractDir + "0002.html");
      // The title is the label with every "." removed, so a label such as "Privacy Policy."
      // becomes "Privacy Policy".
      bundle.addProperty(
          "webTitle",
          getApplication()
              .getResources()
              .getString(R.string.seabank_sdk_btn_sa_pp)
              .replace(".", ""));
      AdapterCore.getInstance()
          .abstractRouterAdapterHandler
          .push(activity, "n/seabank/app/web", bundle);
    } else {
      ToastUtil.showMessage(
          new ToastMessage(
              getApplication().getString(R.string.seabank_sdk_toast_contract_retrieval_error),
              "failure"));
    }
  }

  public void openTermsOfService(Activity activity) {
    ToastUtil.showDebugToast("clicked tv_terms_of_service");
    // Same routing as openPrivacyPolicy, but for 0001.html, and the title is used unchanged.
    if (tosReady) {
      JsonObject bundle = new JsonObject();
      bundle.addProperty(
          "url", "file://" + contractDir + "0001.html");
      bundle.addProperty(
          "webTitle", getApplication().getResources().getString(R.string.seabank_sdk_btn_sa_tos));
      AdapterCore.getInstance()
          .abstractRouterAdapterHandler
          .push(activity, "n/seabank/app/web", bundle);
    } else {
      ToastUtil.showMessage(
          new ToastMessage(
              getApplication().getString(R.string.seabank_sdk_toast_contract_retrieval_error),
              "failure"));
    }
  }

  public void prefillPhoneForRegistration() {
    // Only in the registration scene is the phone shown normalized and the scene posted on
    // sceneEvent; other scenes leave the field untouched.
    if ("SHOPEEPAY_SEABANK_REGISTRATION_SDK".equals(getScene())) {
      LogFacade.debug(TAG, "Can not edit phone when scene is REGISTRATION");

      phone2.set(PhoneNumberHelper.normalizePhoneNumber(getPhone()));
      events.sceneEvent.setValue(getScene());
    }
  }

  public boolean isContractReady() {
    return tosReady && privacyReady;
  }

  public void initData(String bundleData) {
    setBundleData(bundleData);
    // An empty or null scene defaults to the registration scene. This affects getBizScene and the
    // fingerprint check in checkPhoneAndProceed.
    if (TextUtils.isEmpty(getScene())) {
      setScene("SHOPEEPAY_SEABANK_REGISTRATION_SDK");
    }
  }

  public void downloadContracts() {
    // 下载用户约定服务条款
    downloadContract("0001");
    // 下载个人信息隐私权限
    downloadContract("0002");
  }

  public void checkPhoneAndProceed(Activity activity) {
    String phone = phone2.get();
    // An invalid phone stops here with a toast, before loading is shown, so there is nothing to
    // hide.
    if (!PhoneNumberHelper.isValidPhoneNumber(phone)) {
      ToastUtil.showMessage(
          new ToastMessage(
              SdkConfig.getInstance()
                  .getContext()
                  .getString(R.string.seabank_sdk_toast_user_phone_error),
              "failure"));
      return;
    }
    showLoading();
    DfpRetryHelper dfpRetryHelper = new DfpRetryHelper();
    // A missing fingerprint delays the request only in the registration scene, where
    // resendVerifyCode is handed to startCheck as its callback. Every other case sends at once.
    if ((!dfpRetryHelper.hasDfp())
        && "SHOPEEPAY_SEABANK_REGISTRATION_SDK".equals(getScene())) {
      LogFacade.debug(TAG, "The dfp is empty in register scene.");

      dfpRetryHelper.startCheck(() -> resendVerifyCode(activity));
    } else {
      resendVerifyCode(activity);
    }
  }

  public final void resendVerifyCode(Activity activity) {
    String phone = phone2.get();
    // The normalized phone is sent, and the same value goes to navigateToStep or contractEvent
    // later.
    String normalizedPhone = PhoneNumberHelper.normalizePhoneNumber(phone);
    String scene = getScene();
    ResponseSingle<BaseInfoResp> responseSingle =
        UserApiRequests.postSceneRequest(normalizedPhone, scene, getRequestKey());
    // A null request ends here: loading is hidden and the case is logged.
    if (responseSingle == null) {
      hideLoading();
      LogFacade.error("UserBize", "resendVerifycode scene:" + scene + " return null");
      return;
    }
    responseSingle.subscribe(
        new AuthErrorObserver<BaseInfoResp>(this) {

          @Override
          public void onSuccess(BaseInfoResp baseInfoResp) {

            LogFacade.debug(
                TAG,
                "registerStart Success tranId:"
                    + baseInfoResp.tranId
                    + " step:"
                    + baseInfoResp.step
                    + " scene:"
                    + baseInfoResp.scene
                    + " rdExtraInfo:"
                    + baseInfoResp.rdExtraInfo);
            if (baseInfoResp.rdExtraInfo != null
                && !TextUtils.isEmpty(baseInfoResp.rdExtraInfo.deviceFingerprint)) {
              // A non-empty fingerprint from the response is passed to both setDfp and saveDfp.
              DfpManager.getInstance().setDfp(baseInfoResp.rdExtraInfo.deviceFingerprint);
              DfpManager.getInstance().saveDfp(baseInfoResp.rdExtraInfo.deviceFingerprint);
            }
            // Keeps the current request key unless the response's subInfo supplies a non-empty
            // one.
            String requestKey = getRequestKey();
            if (baseInfoResp.subInfo != null
                && !TextUtils.isEmpty(baseInfoResp.subInfo.requestKey)) {
              requestKey = baseInfoResp.subInfo.requestKey;
            }
            navigateToStep(activity, baseInfoResp, normalizedPhone, requestKey);
            // The screen finishes right after handing off to the next step.
            finish();
          }

          @Override
          public void onError(String errorCode, String errorMsg) {
            LogFacade.error(TAG, "ForgotPwdFail errorCode=" + errorCode + " errorMsg=" + errorMsg);
            hideLoading();
            // Error 3000003 bypasses the default handling: the normalized phone is posted on
            // contractEvent and the screen finishes. Every other code goes to the observer's
            // default handling; loading is hidden in both cases.
            if ("3000003".equals(errorCode)) {
              events.contractEvent.setValue(normalizedPhone);
              finish();
            } else {
              super.onError(errorCode, errorMsg);
            }
          }
        });
  }

  @Override
  public String getBizAction() {
    return "LOGIN_PASSWORD_VERIFY";
  }

  /**
   * 下载合同
   *
   * @param contract 签约合同 服务条款 0001, 隐私权 0002
   */
  public final void downloadContract(String contract) {
    // For example, "0002" gives contractDir + "0002.html".
    String fileName = contract + ".html";
    File file = new File(contractDir + fileName);
    // Any previous copy is deleted before the request, so a failed download leaves no file at that
    // path.
    if (file.exists()) {
      file.delete();
    }
    UserApiRequests.getContract(contract)
        .subscribe(
            new BaseRespV2Observer<ContractResp>() {
              @Override
              public void onSuccess(ContractResp contractResp) {
                LogFacade.debug(TAG, "onSuccess:" + contractResp.content);
                // Empty content or an empty template writes nothing and leaves the ready flag as
                // it was.
                if (!TextUtils.isEmpty(contractResp.content)) {
                  String fileString =
                      FilePathUtils.readAssetFile(
                          getApplication(), "template/template.html");
                  LogFacade.debug(
                      TAG,
                      "TEMPLATE_PATH:template/template.html");
                  if (!TextUtils.isEmpty(fileString)) {
                    // "0001" gets the terms title; any other code gets the privacy title.
                    if ("0001".equals(contract)) {
                      fileString =
                          fileString
                              .replace(
                                  "{{ @title }}",
                                  getApplication()
                                      .getResources()
                                      .getString(R.string.seabank_sdk_btn_sa_tos));
                    } else {
                      fileString =
                          fileString
                              .replace(
                                  "{{ @title }}",
                                  getApplication()
                                      .getResources()
                                      .getString(R.string.seabank_sdk_btn_sa_pp));
                    }
                    // The content string is inserted literally in place of the placeholder.
                    fileString = fileString.replace("{{ @content }}", contractResp.content);
                    try {
                      FilePathUtils.writeFile(fileString, contractDir, fileName);
                      // Flags are set only after writeFile returns. An IOException is printed and
                      // the flag keeps its previous value.
                      if ("0001".equals(contract)) {
                        tosReady = true;
                      } else {
                        privacyReady = true;
                      }
                    } catch (IOException e) {
                      e.printStackTrace();
                    }
                  }
                }
              }

              @Override
              public void onError(String code, String errorMsg) {
                LogFacade.debug(TAG, "onError code:" + code + "   msg:" + errorMsg);
                // Download failures go to errorEvent through the helper's lookup variant, which
                // takes no flow tag.
                ErrorFlowHelper.postErrorEventWithLookup( events.errorEvent,code, errorMsg);
              }
            });
  }
}
