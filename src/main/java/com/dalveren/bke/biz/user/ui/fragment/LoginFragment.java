/*
 * Base for the login screens: it connects the shared LoginViewModel events to the screen and to
 * its host activity. initContentView observes five LiveData streams on viewModel.events, tied to
 * this fragment's lifecycle: login failures, biometric key invalidation, one-time dialogs, error
 * bundles and quick-login switches. Failures and invalidation can unbind a biometric key and then
 * call the subclass's hideTouchId. Subclasses must set up their view model before calling
 * super.initContentView. The host activity must implement LoginHostCallback and extend
 * BaseActivity, because getActivity() is cast to both without a check.
 */
package com.dalveren.bke.biz.user.ui.fragment;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.bke.biz.base.BaseActivity;
import com.dalveren.bke.biz.base.mvvm.BaseMvvmFragment;
import com.dalveren.bke.biz.user.base.data.LoginData;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.biz.user.model.UserInfoModel;
import com.dalveren.bke.biz.user.viewmodel.login.LoginViewModel;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.data.user.constant.LoginType;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ActivityStack;
import com.dalveren.bke.lib.toolkit.SdkConfig;

public abstract class LoginFragment<T extends ViewDataBinding, VM extends LoginViewModel<UserInfoModel>> extends BaseMvvmFragment<T, VM> {
    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Called by the base class after a biometric key is unbound or a failure code hides the
     * fingerprint entry; the matching hideTouchId is called on the same paths.
     */
    public abstract void initTouchId();

    public abstract void hideTouchId();

    public abstract ViewDataBinding getBinding();

    public abstract void resetInputs();

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Three groups of codes: the first unbinds the user's biometric key and hides the entry,
        // the second only hides it, and the last finishes activities; any other code is only
        // logged.
        viewModel.events.failEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorCode) {
                LogFacade.debug(TAG, "errorCodeResulted:" + errorCode);
                // errorCode must be non-null, since equals is called on it directly.
                if (errorCode.equals("4020006")
                        || errorCode.equals("4020040")
                        || errorCode.equals("4020043")
                        || errorCode.equals("4020044")
                        || errorCode.equals("4020045")
                        || errorCode.equals("4020046")
                        || errorCode.equals("4020047")
                        || errorCode.equals("4020048")) {
                    LogFacade.debug(TAG, "errorCode for 删除key缓存并解绑");
                    // The key is looked up by the logged-in user's id from LoginData, so it must
                    // be set before a failure arrives.
                    BioKeyMap.unbindKey(LoginData.getInstance().getUserManager().getUserId());
                    hideTouchId();
                } else if (errorCode.equals("4020041")
                        || errorCode.equals("4020042")
                        || errorCode.equals("4100014")
                        || errorCode.equals("4100015")) {
                    LogFacade.debug(TAG, "errorCode for 不删除key缓存，不解绑，下一次进入仍然展示指纹入口");
                    hideTouchId();
                } else if ("4100027".equals(errorCode)) {
                    LogFacade.debug(TAG, "errorCode is 4100027 need close LoginActivity");
                    // 触发此错误码，销毁LoginActivity
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Finishes the activity stack from the current activity, posted
                            // through UiThreadUtil so it runs on the UI thread.
                            ActivityStack.getInstance().finishActivities(SdkConfig.getInstance().getCurrentActivity(), true);
                        }
                    });
                }
            }
        });

        // Unlike the failure path, the key to unbind comes with the event itself rather than from
        // the user id.
        viewModel.events.touchIdInvalidated.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String bioKeyUni) {
                BioKeyMap.unbindKey(bioKeyUni);
                hideTouchId();
            }
        });

        viewModel.events.oneTimeEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                // Throws ClassCastException if the host is not a BaseActivity.
                OneTimeManager.getInstance().showOneTimeDialogFromBundle((BaseActivity) getActivity(), bundle);
            }
        });

        viewModel.events.bundleEvent.observe(this, this::dispatchBundle);

        viewModel.events.quickLoginEvent.observe(this, new Observer<LoginType>() {
            @Override
            public void onChanged(LoginType type) {
                LoginData.getInstance().setLoginType(type);
                // The event value is stored, and the host builds the fragment for it
                // (viewModel.getLoginType() reads it back from LoginData).
                LoginHostCallback hostCallback = (LoginHostCallback) getActivity();
                if (hostCallback != null) {
                    hostCallback.createFragment(viewModel.getLoginType());
                }
            }
        });
    }

    /**
     * Error bundles are only handled when the host is a SeabankActivity; otherwise they are
     * dropped without a log.
     */
    private void dispatchBundle(Bundle data) {
        if (getActivity() instanceof SeabankActivity) {
            ErrorFlowHelper.handleErrorBundle((SeabankActivity) getActivity(), data);
        }
    }

    /**
     * Contract the host activity provides; createFragment is how a quick-login event swaps the
     * visible login fragment.
     */
    public interface LoginHostCallback {
        void initBottomUI();

        void createFragment(LoginType type);

        void showJumpSeabankDialog();

        String getExtraData();
    }
}
