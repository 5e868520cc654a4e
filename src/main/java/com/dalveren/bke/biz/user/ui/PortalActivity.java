/*
 * Serves as a shared base for login-type activities over any binding and LoginViewModel subtype,
 * offering helpers that subclasses call. initContentView queues a one-shot idle task that requests
 * permissions and, on LoginActivity, tries fingerprint sign-in 500 ms later on first open.
 * initOneTime shows a one-time password or PIN dialog from the cached response, or else logs in
 * with stored tokens. oneTimeScene and requestPermission, set by those two paths, block
 * autoFinger. It also sizes a spacer by screen height and colours bottom text after "?".
 */
package com.dalveren.bke.biz.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.data.LoginData;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.biz.user.helper.PermissionHelper;
import com.dalveren.bke.biz.user.ui.fragment.LoginFragment;
import com.dalveren.bke.biz.user.util.LinkTouchMovementMethod;
import com.dalveren.bke.biz.user.viewmodel.login.LoginViewModel;
import com.dalveren.bke.lib.data.user.constant.OneTimeType;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.utils.util.ScreenUtils2;
import com.dalveren.bke.lib.utils.util.MainHandler;
import com.dalveren.bke.lib.utils.util.PermissionUtils;
import com.dalveren.bke.lib.utils.util.ScreenUtils;
import com.dalveren.bke.lib.utils.util.ThreadUtils;

public class PortalActivity<V extends ViewDataBinding, VM extends LoginViewModel> extends BaseMvvmActivity<V, VM> {
    public static final String TAG = PortalActivity.class.getSimpleName();

    /**
     * Real screen-height thresholds in dp used by initDynamicSpace.
     */
    public static final int SCREEN_DP1 = 667;
    public static final int SCREEN_DP2 = 812;

    /**
     * Spacer heights in dp, converted to px at use.
     */
    public static final int PADDING1 = 36;
    public static final int PADDING2 = 40;
    public static final int PADDING3 = 56;

    /**
     * Either flag being true stops autoFinger from starting fingerprint sign-in.
     */
    public boolean oneTimeScene = false;
    public boolean requestPermission = false;
    public LoginFragment<?, ?> mCurrentFragment;

    public void autoFingerByBackground() {
        LogFacade.debug(TAG, "Auto finger by background");
        // Runs autoFinger on the main handler after 500 ms.
        MainHandler.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoFinger();
            }
        }, 500);
    }

    /**
     * Starts fingerprint only with a current fragment and binding, no pending permission request,
     * no one-time dialog, no confirm dialog showing, and SdkConfig not invalidated, logged in or
     * SDK-ready.
     */
    private void autoFinger() {
        if (mCurrentFragment != null && mCurrentFragment.getBinding() != null) {
            if (!requestPermission && !oneTimeScene &&
                    (confirmDialog == null || !confirmDialog.isShowing())) {
                if (!SdkConfig.getInstance().isInvalidated()
                        && !SdkConfig.getInstance().isLoggedIn() && !SdkConfig.getInstance().isSdkReady()) {
                    mCurrentFragment.initTouchId();
                }
            }
        }
    }

    public void drawBottomText(TextView mBottomTx) {
        if (null == mBottomTx) {
            return;
        }
        String infoContent = mBottomTx.getText().toString();
        if (TextUtils.isEmpty(infoContent)) {
            LogFacade.warn(TAG, "drawBottomText empty by " + this);
            return;
        }
        // The blue medium span starts one past the first "?". "No account? Sign up" colours " Sign
        // up". With no "?" or a leading one, startIndex becomes 0, so only the first character is
        // left plain.
        int startIndex = infoContent.indexOf("?");
        if (startIndex < 1) {
            startIndex = 0;
        }

        SpannableString spanString = new SpannableString(infoContent);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.seabank_sdk_blue));
        spanString.setSpan(span, startIndex + 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TypefaceSpan span1 = new TypefaceSpan("sans-serif-medium");
        spanString.setSpan(span1, startIndex + 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBottomTx.setMovementMethod(new LinkTouchMovementMethod());
        mBottomTx.setHintTextColor(Color.TRANSPARENT);
        mBottomTx.setText(spanString);
    }

    /**
     * 667 < dp <= 812 gives 40 dp on LoginActivity and 36 dp elsewhere, and above 812 gives 56 and
     * 40. Screens of 667 dp or less, or a failed height read of 0, keep the layout height. The
     * view's parent must be a RelativeLayout for the cast.
     */
    public void initDynamicSpace(View structureView) {

        LogFacade.verboseText(TAG, "initDynamicSpace:" + this);

        int dpHeight = ScreenUtils.px2dp(this, ScreenUtils.
                getRealScreenHeight(this));
        LogFacade.verboseText(TAG, "realDp:" + dpHeight);
        if (dpHeight > 0 && structureView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) structureView.getLayoutParams();
            if (SCREEN_DP1 < dpHeight && dpHeight <= SCREEN_DP2) {
                if (this instanceof LoginActivity) {
                    layoutParams.height = ScreenUtils2.dp2px(this, PADDING2);
                } else {
                    layoutParams.height = ScreenUtils2.dp2px(this, PADDING1);
                }
                structureView.setLayoutParams(layoutParams);
            } else if (dpHeight > SCREEN_DP2) {
                if (this instanceof LoginActivity) {
                    layoutParams.height = ScreenUtils2.dp2px(this, PADDING3);
                } else {
                    layoutParams.height = ScreenUtils2.dp2px(this, PADDING2);
                }
                structureView.setLayoutParams(layoutParams);
            }
        }
    }

    private void handleConfig() {
        // Returning false removes the idle handler, so this runs once, when the main queue first
        // goes idle after setup.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                LogFacade.debug(TAG, "PermissionHelper handleConfig");
                requestPermission = PermissionUtils.checkAndRequest(PortalActivity.this);
                getIntent();
                PermissionHelper.requestPermission(PortalActivity.this);
                if (PortalActivity.this instanceof LoginActivity) {
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The first-open flag is cleared after the attempt, so automatic
                            // fingerprint runs only once while LoginData keeps it false.
                            if (LoginData.getInstance().getFirstOpenLoginPage()) {
                                autoFinger();
                                LoginData.getInstance().setFirstOpenLoginPage(false);
                            }
                        }
                    }, 500);
                }
                return false;
            }
        });

    }

    public void initOneTime() {
        BaseInfoResp resp = OneTimeManager.getInstance().getOneTimeRespCache();
        if (resp != null) {
            String userId = LoginData.getInstance().getUserManager().getUserId();
            String phone;
            if (!TextUtils.isEmpty(resp.phone)) {
                phone = resp.phone;
            } else {
                phone = LoginData.getInstance().getUserManager().getPhoneNo();
            }
            // A one-time password takes precedence over a one-time PIN; either sets oneTimeScene.
            if (resp.otPwd == 1) {
                oneTimeScene = true;
                OneTimeManager.getInstance().showOneTimeDialogByType(this, OneTimeType.ONETIMEPASSWORD);
            } else if (resp.otPin == 1) {
                oneTimeScene = true;
                OneTimeManager.getInstance().showOneTimeDialogByType(this, OneTimeType.ONETIMEPIN);
            }
        }
        if (!oneTimeScene) {
            // Token login runs only with no one-time dialog and both access and refresh tokens
            // present, using the stored phone number.
            if (!TextUtils.isEmpty(LoginData.getInstance().getUserManager().getToken())
                    && !TextUtils.isEmpty(LoginData.getInstance().getUserManager().getRefreshToken())) {
                viewModel.tokenLogin(LoginData.getInstance().getUserManager().getPhoneNo());
            }
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        handleConfig();
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public int getVariableId() {
        return 0;
    }
}
