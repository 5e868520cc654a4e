/*
 * Hosts the login screen and swaps among the normal, quick and PIN login fragments inside one
 * container, keeping a weak per-class cache so each kind can be reused while it is still
 * reachable. On setup the view model reads the launch intent and picks the login type, and
 * createFragment then shows the matching fragment; a new intent repeats this with the type held in
 * LoginData. The two bottom links and initBottomUI let the user switch between quick and PIN
 * login. EventBus events for biometric invalidation, login success and extra verification update
 * or close the screen while it is registered, from the end of initContentView until onDestroy.
 */
package com.dalveren.bke.biz.user.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.base.data.LoginData;
import com.dalveren.bke.biz.user.databinding.LoginBinding;
import com.dalveren.bke.biz.user.model.UserInfoModel;
import com.dalveren.bke.biz.user.ui.fragment.LoginFragment;
import com.dalveren.bke.biz.user.ui.fragment.LoginNormalFragment;
import com.dalveren.bke.biz.user.ui.fragment.LoginPinFragment;
import com.dalveren.bke.biz.user.ui.fragment.LoginQuickFragment;
import com.dalveren.bke.biz.user.viewmodel.login.LoginViewModel;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.BkeToolbar;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardManager;
import com.dalveren.bke.lib.compactmodule.rn.event.SendSendReactEventImpl;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.compactmodule.util.MenuUtils;
import com.dalveren.bke.lib.data.user.constant.LoginType;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.BiometricInvalid;
import com.dalveren.bke.lib.toolkit.event.LoginSuccess;
import com.dalveren.bke.lib.toolkit.event.MoreVerifyResult;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends PortalActivity<LoginBinding, LoginViewModel<UserInfoModel>>
        implements LoginFragment.LoginHostCallback, SeabankClickListener {

    public static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Keyed by the fragment's simple class name. Entries hold weak references, so the cache does
     * not keep fragments alive; a cleared entry yields null and createFragment builds a new
     * instance and replaces the entry.
     */
    public final HashMap<String, WeakReference<LoginFragment<?, ?>>> mFragmentCache = new HashMap<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The views see the touch first, and KeyboardManager then gets their result and decides
        // the final return value.
        boolean ret = super.dispatchTouchEvent(ev);
        return KeyboardManager.getInstance().dispatchTouchEvent(this, ev, ret);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void biometricInvalid(BiometricInvalid biometricListener) {
        LogFacade.debug(TAG, "Set INVISIBLE when biometricInvalid.");
        // The touch-id view can only be hidden once the fragment's view binding exists; a fragment
        // with no view yet is skipped.
        if (null != mCurrentFragment && null != mCurrentFragment.getBinding()) {
            mCurrentFragment.hideTouchId();
        }
        // The key is dropped for the current user only; with an empty user id there is nothing to
        // unbind.
        if (!TextUtils.isEmpty(LoginData.getInstance().getUserManager().getUserId())) {
            BioKeyMap.unbindKey(LoginData.getInstance().getUserManager().getUserId());
        }
    }

    @Override
    public synchronized void createFragment(LoginType loginType) {
        WeakReference<LoginFragment<?, ?>> loginFragmentWeakReference;
        LoginFragment<?, ?> loginFragment = null;

        // Dispatch on the enum position: 0 is the normal login, 1 the quick login, anything else the PIN login
        switch (loginType.ordinal()) {
            default:
                // The refresh call runs only when the shown fragment has a binding; without one it
                // just logs a warning.
                if (mCurrentFragment instanceof LoginPinFragment) {
                    if (mCurrentFragment.getBinding() != null) {
                        ((LoginPinFragment) mCurrentFragment).updateLoginPrompt();
                    } else {
                        LogFacade.warn(TAG, "LoginPinFragment data binding is empty");
                    }
                } else {
                    if (mFragmentCache.containsKey(LoginPinFragment.class.getSimpleName())) {
                        loginFragmentWeakReference = mFragmentCache.get(LoginPinFragment.class.getSimpleName());
                        loginFragment = loginFragmentWeakReference.get();
                    }
                    if (loginFragment == null) {
                        loginFragment = new LoginPinFragment();
                        mFragmentCache.put(LoginPinFragment.class.getSimpleName(), new WeakReference<>(loginFragment));
                    }
                    // mCurrentFragment changes at once, even though commit() only schedules the
                    // replace, so later calls such as initBottomUI already see the new fragment.
                    mCurrentFragment = loginFragment;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_login, loginFragment);
                    transaction.commit();
                }
                break;
            case 1:
                if (mCurrentFragment instanceof LoginQuickFragment) {
                    if (mCurrentFragment.getBinding() != null) {
                        ((LoginQuickFragment) mCurrentFragment).resetViews();
                    } else {
                        LogFacade.warn(TAG, "LoginQuickFragment data binding is empty");
                    }
                } else {
                    if (mFragmentCache.containsKey(LoginQuickFragment.class.getSimpleName())) {
                        loginFragmentWeakReference = mFragmentCache.get(LoginQuickFragment.class.getSimpleName());
                        loginFragment = loginFragmentWeakReference.get();
                    }
                    if (loginFragment == null) {
                        loginFragment = new LoginQuickFragment();
                        mFragmentCache.put(LoginQuickFragment.class.getSimpleName(), new WeakReference<>(loginFragment));
                    }
                    mCurrentFragment = loginFragment;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_login, loginFragment);
                    transaction.commit();
                }
                break;
            case 0:
                if (mCurrentFragment instanceof LoginNormalFragment) {
                    if (mCurrentFragment.getBinding() != null) {
                        ((LoginNormalFragment) mCurrentFragment).setupKeyboard();
                    } else {
                        LogFacade.warn(TAG, "LoginNormalFragment data binding is empty");
                    }
                } else {
                    if (mFragmentCache.containsKey(LoginNormalFragment.class.getSimpleName())) {
                        loginFragmentWeakReference = mFragmentCache.get(LoginNormalFragment.class.getSimpleName());
                        loginFragment = loginFragmentWeakReference.get();
                    }
                    if (loginFragment == null) {
                        loginFragment = new LoginNormalFragment();
                        mFragmentCache.put(LoginNormalFragment.class.getSimpleName(), new WeakReference<>(loginFragment));
                    }
                    mCurrentFragment = loginFragment;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_login, loginFragment);
                    transaction.commit();
                }
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_login;
    }

    @Override
    public String getExtraData() {
        return viewModel.getExtraData();
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initBottomUI() {
        // With the PIN fragment shown, only the password link is visible. Otherwise the PIN link
        // shows only if the view model's login types contain "PIN"; for example with types lacking
        // "PIN" on the quick screen, both links are hidden.
        LogFacade.debug(TAG, "initBottomUI:" + mCurrentFragment);
        if (mCurrentFragment instanceof LoginPinFragment) {
            binding.tvUsePin.setVisibility(View.GONE);
            binding.tvUsePassword.setVisibility(View.VISIBLE);
        } else {
            if (viewModel.getLoginTypes().contains("PIN")) {
                binding.tvUsePin.setVisibility(View.VISIBLE);
            } else {
                binding.tvUsePin.setVisibility(View.GONE);
            }
            binding.tvUsePassword.setVisibility(View.GONE);
        }
        initDynamicSpace(binding.vLoginPadding);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The screen handles these views' clicks in onSeabankClick.
        findViewById(R.id.tv_use_password).setOnClickListener(this);
        findViewById(R.id.tv_use_pin).setOnClickListener(this);
        super.initContentView(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while
        // credentials are entered.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Reports the page as open; onDestroy sends the matching false.
        SendSendReactEventImpl.getInstance().sendLoginPageStatusToRN(true);
        if (null != mToolbar) {
            mToolbar.setNavigationIcon(R.mipmap.seabank_sdk_ic_back);
            mToolbar.setNavigationOnClickListener(this::onBackClick);
        }

        if (null != mToolbar) {
            mToolbar.setOnMenuItemClickListener((BkeToolbar.OnMenuItemClickListener) this::onHelpMenuClick);
        }
        // The order matters: the login state is reset, then the intent is read, and only then is
        // the login type available to choose the first fragment.
        viewModel.resetLogin();
        viewModel.processIntent(getIntent());
        createFragment(viewModel.getLoginType());
        viewModel.setActivity(this);
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // In the "QUERY_TOKEN" push scene the token query runs with the user info from
        // IUserManager instead of the one-time setup.
        if ("QUERY_TOKEN".equals(viewModel.getPushScene())) {
            viewModel.queryToken(userManager.getShopeeUserInfo());
        } else {
            initOneTime();
        }
        // Registration comes last, so no event handler runs while setup is still under way.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess event) {
        LogFacade.debug(TAG, "Try to finish register page when loginSuccess.");
        // Skips a second finish when the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreVerifyResult(MoreVerifyResult event) {
        LogFacade.debug(TAG, "Try to finish login page when moreVerifyResult.");
        // Events for other scenes are ignored. An empty error message means success and closes the
        // page; otherwise the error is shown as a failure toast and the page stays open.
        if ("SHOPEEPAY_SEABANK_INACTIVE_LOGIN".equals(event.scene)) {
            if (TextUtils.isEmpty(event.errormsg)) {
                finish();
            } else {
                ToastUtil.showMessage(new ToastMessage(event.errormsg, "failure"));
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private boolean onHelpMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_help_center) {
            MenuUtils.jumpToHelpCenter(this, MenuUtils.getDefaultUrl());
        }
        // Returns true for every item, so menu clicks are consumed even when they are not the help
        // item.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seabank_sdk_menu_helpcenter, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The custom keyboard is removed before super.onDestroy.
        KeyboardManager.getInstance().removeKeyboard(this);
        super.onDestroy();
        SendSendReactEventImpl.getInstance().sendLoginPageStatusToRN(false);
        // Unregistering here balances the registration at the end of initContentView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is read first, so the fragment chosen below reflects it.
        viewModel.processIntent(intent);
        // The type comes from LoginData, which the view model's getLoginType in initContentView
        // also reads.
        createFragment(LoginData.getInstance().getLoginType());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSeabankClick(View v) {
        int id = v.getId();
        // The password link switches to QUICK login. The view model's type is set before the
        // fragment changes, so both agree on the current mode.
        if (id == R.id.tv_use_password) {
            viewModel.setLoginType(LoginType.QUICK);
            createFragment(LoginType.QUICK);
        } else if (id == R.id.tv_use_pin) {
            viewModel.setLoginType(LoginType.PIN);
            createFragment(LoginType.PIN);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each time the screen becomes visible again the inputs are cleared, but only once the
        // fragment's view binding exists.
        if (mCurrentFragment != null && mCurrentFragment.getBinding() != null) {
            mCurrentFragment.resetInputs();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The one-time scene flag is cleared on every stop.
        oneTimeScene = false;
    }

    @Override
    public void setTheme() {
        this.setTheme(R.style.SeabankSdk_Theme_Shopee_Material);
    }

    @Override
    public void showJumpSeabankDialog() {
        LogFacade.debug(TAG, "showJumpSeabankDialog");

        // The address depends on SdkConfig's environment: live builds get the live address, any
        // other environment gets the test address.
        Uri uri = Uri.parse(SdkConfig.getInstance().isLiveEnv() ?
                "https://app.bank.example/app/action?module=action&type=sdk&sub_type=shopee&flow=forgot_pwd" :
                "http://app-uat1.uat.bank.example/app/action?module=action&type=sdk&sub_type=shopee&flow=forgot_pwd");

        LogFacade.debug(TAG, "Jump to bank app with:" + uri.toString());
        // The dialog gets the forgot-password title and the reset-password message together with
        // the chosen address.
        DialogUtils.showJumpSeabankDialog(this,
                getString(R.string.seabank_sdk_title_forgot_pwd),
                getString(R.string.seabank_sdk_field_reset_pwd_in_seabank),
                uri);
    }

    @Override
    public void showLoading() {
        View view = getCurrentFocus();
        // Only a focused EditText is handled: its soft keyboard is hidden and focus cleared before
        // the loading view appears, so typing cannot go on under it.
        if (view instanceof EditText) {
            IBinder token = view.getWindowToken();
            if (token != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            view.clearFocus();
        }
        super.showLoading();
    }

}
