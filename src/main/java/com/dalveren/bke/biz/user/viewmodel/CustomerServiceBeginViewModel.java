/*
 * Starts the face-verification help flow by reading the launch parameters, making sure the Aurora
 * model config has been downloaded, and routing the user by scene and login state. setBundleData
 * fills scene, step and bundle, which beginFlow and fetchTranInfo read later. startModelDownload
 * starts the download and polls on the main handler every 2 seconds. The poll shares checkCount
 * and retryTimes with pollModelReady, which reports through loadedEvent, retryEvent or exitEvent.
 * For a logged-in help-center user, fetchTranInfo asks the server for the next step and routes to
 * it.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.BaseViewModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.TipsDialog;
import com.dalveren.bke.lib.compactmodule.liveness.AuroraModelLoader;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.router.StateMachine;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.utils.util.MainHandler;

public class CustomerServiceBeginViewModel extends BaseViewModel<BaseModel> {

  public static final String logTag = "CustomerServiceBeginViewModel";
  public Bundle bundle;

  public String step;

  public String scene;

  /**
   * Download rounds left after the first. It drops by one on each polling timeout, and
   * startModelDownload refuses to start once it is below zero.
   */
  public int retryTimes = 3;

  /**
   * Polls left in the current round; reset to 5 only when a retry is granted.
   */
  public int checkCount = 5;

  public class CustomerServiceEvents {

    public SingleLiveEvent<String> retryEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<String> exitEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<String> loadedEvent = new SingleLiveEvent<>();
  }

  public CustomerServiceEvents events = new CustomerServiceEvents();

  public final void showTipsDialog(SeabankActivity seabankActivity, String message) {
    seabankActivity.runOnUiThread(
        () -> {
          seabankActivity.cancelDialog();
          TipsDialog tipsDialog = new TipsDialog.Builder(seabankActivity).build();
          tipsDialog.setOwnerActivity(seabankActivity);
          tipsDialog.setMsg(message);

          Button btn = tipsDialog.findViewById(R.id.btn_got_it);
          if (btn != null) {
            btn.setOnClickListener(view -> tipsDialog.cancel());
          }

          // A failure toast replaces the dialog when the activity is finishing, the dialog is
          // already showing, or the SDK config reports invalidated or logged in.
          if (seabankActivity.isFinishing()
              || tipsDialog.isShowing()
              || SdkConfig.getInstance().isInvalidated()
              || SdkConfig.getInstance().isLoggedIn()) {
            ToastUtil.showMessage(new ToastMessage(message, "failure"));
          } else {
            tipsDialog.show();
          }
        });
  }

  public void setBundleData(String params) {

    LogFacade.debugFormatted(logTag, "params is %s", params);

    // Empty params leave scene, step and bundle untouched; with scene still null, beginFlow takes
    // its non-help-center branch.
    if (!TextUtils.isEmpty(params)) {
      Bundle parsed = RouterUtils.getBundleFromJsonObject(params);

      scene = parsed.getString("scene", "");
      step = parsed.getString("step", "");
      // A missing scene falls back to the help-center scene with step BE, and the parsed bundle is
      // not kept, so bundle stays as it was.
      if (TextUtils.isEmpty(scene)) {
        scene = "HELPCENTER_FACIALVERIFICATION";
        step = "BE";
      } else {
        bundle = parsed;
      }
    }
  }

  public void startModelDownload() {

    // Negative retryTimes means every retry round has timed out.
    if (retryTimes < 0) {
      LogFacade.debug(logTag, "Has not retryTimes please jump to seabank app.");
      events.exitEvent.setValue("");
    } else {
      showLoading();
      LogFacade.debug(logTag, "Start download aurora model file.");

      AuroraModelLoader.getInstance().downloadModels(SdkConfig.getInstance().getContext());
      // Readiness is learned by polling the config, not from the download call.
      postCheckDelayed();
    }
  }

  public String getScene() {
    return scene;
  }

  public void beginFlow(Activity activity) {
    IUserManager userManager =
        ServiceRegistry.getInstance().get(IUserManager.class);

    // Logged in means a user manager exists and returns a non-empty token.
    boolean isLogin =
        userManager != null && !TextUtils.isEmpty(userManager.getToken());

    if ("HELPCENTER_FACIALVERIFICATION".equals(scene)) {
      if (isLogin) {
        // A logged-in user without an opened account only gets a toast and stays on this screen.
        if (userManager.getUserInfo().isOpendedAccount()) {
          fetchTranInfo(activity, true);
        } else {
          LogFacade.warn(logTag, "CustomerServiceBegin::begin termination by not OpendedAccount - 没有开户");
          ToastUtil.showMessage(
                  new ToastMessage(
                          getApplication().getString(R.string.seabank_sdk_toast_error_not_onboarded), "failure"));
        }

      } else {
        LogFacade.debug(logTag, "CustomerServiceBegin::begin did not get token from UserManager.");
        // Without a token the user first fills in the form on facial_user_info, with scene and
        // step carried along; this screen then closes.
        Bundle b = new Bundle();
        b.putString("scene", scene);
        b.putString("step", step);
        LiteRouter.get().build("n/seabank/user/facial_user_info").extras(b).push(activity);
        finish();
      }
    } else {
      // Other scenes go straight to verification with the parsed bundle, which is null if
      // setBundleData never stored one.
      LiteRouter.get().build("n/seabank/user/facial_verification").extras(bundle).push(activity);
      finish();
    }
  }

  public boolean isAuroraConfigReady() {
    String config = AuroraModelLoader.getInstance().getAuroraConfig();
    // An empty string and an empty JSON object both count as not ready; for example "{}" returns
    // false.
    if (!TextUtils.isEmpty(config) && !TextUtils.equals(config, "{}")) {
      return true;
    }
    return false;
  }

  public final Runnable checkRunnable = this::pollModelReady;

  // Re-checks the model config after a short delay while the download runs.
  public final void postCheckDelayed() {
    LogFacade.debug(logTag, "checkDelay");
    // Posted on the main handler, so pollModelReady and the event setValue calls inside it run on
    // the main thread.
    MainHandler.handler.postDelayed(checkRunnable, 2000L);
  }

  private void pollModelReady() {
    if (isAuroraConfigReady()) {
      hideLoading();
      events.loadedEvent.setValue("");
    } else {
      // checkCount is decremented before the test: from 5, the first four failed polls repost and
      // the fifth ends the round, about 10 seconds after the download began.
      if (--checkCount > 0) {
        postCheckDelayed();
      } else {
        hideLoading();
        // Each timed-out round spends one retry. With retryTimes 3, the first three timeouts emit
        // retryEvent and the fourth, at -1, emits exitEvent.
        retryTimes--;
        if (retryTimes >= 0) {
          checkCount = 5;
          events.retryEvent.setValue("");
        } else {
          events.exitEvent.setValue("");
        }
      }
    }
  }

  public void fetchTranInfo(final Activity activity, boolean isLogin) {
    showLoading();

      // The two form values are sent empty, unlike FacialUserInfoViewModel, which sends the
      // entered name and ID.
      UserApiRequests.facialVerify("", "",scene,isLogin).subscribe(
            new BaseRespV2Observer<BaseInfoResp>(){

              @Override
              public void onError(String errorCode, String message) {
                LogFacade.debug(logTag, "onError:"+errorCode + "    " +message);
                CustomerServiceBeginViewModel.this.hideLoading();
                // These two codes get a dialog through showTips, and the cast needs the activity
                // to be a SeabankActivity. Any other error shows a toast, and the screen stays
                // open either way.
                if("4065179".equals(errorCode) || "4065180".equals(errorCode)){
                  showTips(CustomerServiceBeginViewModel.this, (SeabankActivity) activity, message);
                }else{
                  ToastUtil.showMessage(
                          new ToastMessage(message, "failure"));
                }
              }

              @Override
              public void onSuccess(BaseInfoResp info) {
                super.onSuccess(info);
                LogFacade.debug(logTag, "onSuccess:"+info.tranId);
                CustomerServiceBeginViewModel.this.hideLoading();
                // A non-empty step routes onward with scene, step and tranId: BFV opens facial
                // verification and any other step goes through StateMachine. An empty step opens
                // the call screen.
                if(!TextUtils.isEmpty(info.step)){
                  Bundle b = new Bundle();
                  b.putString("scene", info.scene);
                  b.putString("step", info.step);
                  b.putString("tranId", info.tranId);
                  if("BFV".equals(info.step)) {
                    LiteRouter.get().build("n/seabank/user/facial_verification").extras(b).push(activity);
                  }else {
                    StateMachine.nextSteps(activity, info.step, b);
                  }
                }else {
                  LiteRouter.get().build("seabank/user/facial_call").push(activity);
                }
                CustomerServiceBeginViewModel.this.finish();
              }
            });

  }



  public static void showTips(
      CustomerServiceBeginViewModel viewModel, SeabankActivity activity, String msg) {
    viewModel.showTipsDialog(activity, msg);
  }
}
