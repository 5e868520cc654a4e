/*
 * PIN login screen. Key presses from the in-layout keyboard build up the code in verifyCodeView,
 * and a completed 6-character PIN is sent to LoginQuickViewModel. The view model's ready flag lets
 * only one submission through at a time. The "finger" key starts biometric login instead.
 * initContentView sets the title prompt first, then runs the base observers, attaches listeners
 * and the resultText observer, passes on the host activity and extra data, and registers with
 * EventBus; onDestroy unregisters. A result message clears the entered PIN and shows the message
 * in the error colour.
 */
package com.dalveren.bke.biz.user.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.LoginQuickBindingBase;
import com.dalveren.bke.biz.user.viewmodel.login.LoginQuickViewModel;
import com.dalveren.bke.biz.user.widget.OnKeyClickListener;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.event.SetPinSuccess;
import com.dalveren.bke.lib.toolkit.event.SetPwdSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPinFragment extends LoginFragment<LoginQuickBindingBase, LoginQuickViewModel>
        implements VerifyCodeEditText.OnCompleteInputListener, OnKeyClickListener {
    public static final String TAG3 = LoginPinFragment.class.getSimpleName();

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.seabank_sdk_fragment_login_pin;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCompleteInput(VerifyCodeEditText verifyCodeView) {
        String pin = verifyCodeView.getText();
        // Anything other than exactly 6 characters is rejected with a failure toast and no
        // request; for example, "12345" is rejected.
        if (TextUtils.isEmpty(pin) || pin.length() != 6) {
            ToastUtil.showMessage(new ToastMessage(getString(R.string.seabank_sdk_toast_user_invalid_pin), "failure"));
            return;
        }

        // The ready flag is cleared before the login call, so a second completion while it is
        // false only logs a warning and sends nothing.
        if (viewModel.isReady()) {
            viewModel.setReady(false);
            viewModel.loginWithPassword(pin);
        } else {
            LogFacade.warn(TAG3, "isPinLoginEnable false!");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * If register success, reset input box
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerSuccess(SetPwdSuccess event) {
        // Restores the empty PIN and the default grey prompt, the same state that resetInputs
        // sets.
        binding.verifyCodeView.setText("");
        binding.warningTipsView.setText(getResources().getString(R.string.seabank_sdk_text_enter_your_pin));
        binding.warningTipsView.setTextColor(getResources().getColor(R.color.seabank_sdk_black_opacity_54));
    }

    /**
     * The welcome text comes from the view model when isContractStatus() is true. Otherwise the
     * subtitle shows the masked phone in a format that depends on where login started.
     */
    public void updateLoginPrompt() {
        if (viewModel.isContractStatus()) {
            viewModel.showWelcomeText(binding.titleView);
        } else {
            binding.titleView.setText(getResources().getString(R.string.seabank_sdk_field_welcome_to_seabank));
            // getLoginFrom() must not be null. "videocall" gets the orange video-call prompt, and
            // every other source gets the previously-registered prompt; both include the masked
            // phone.
            if (viewModel.getLoginFrom().equals("videocall")) {
                binding.subTitleView.setTextColor(getResources().getColor(R.color.seabank_sdk_orange));
                String logonPrompt = String.format(
                        getResources().getString(R.string.seabank_sdk_field_video_login_proceed_call), viewModel.getMaskedPhone());
                binding.subTitleView.setText(logonPrompt);
            } else {
                binding.subTitleView.setTextColor(getResources().getColor(R.color.seabank_sdk_type_primary));
                String logonPrompt = String.format(getResources().getString(R.string.seabank_sdk_field_login_previous_registered),
                        viewModel.getMaskedPhone());
                binding.subTitleView.setText(logonPrompt);
            }

            // The subtitle is made visible only in this branch; in the contract-status branch it
            // is left as the layout defines it.
            binding.subTitleView.setVisibility(View.VISIBLE);
        }
        // The view model decides the fingerprint key's visibility in both branches.
        viewModel.setTouchIdVisibility(binding.keyboardView.getTouchIdView());

        // Throws ClassCastException if the host does not implement LoginHostCallback.
        LoginHostCallback hostCallback = (LoginHostCallback) getActivity();
        if (hostCallback != null) {
            hostCallback.initBottomUI();
        }
    }

    /**
     * A null or empty extra-data string from the host leaves the view model's value unchanged.
     */
    public void loadExtraData() {
        LoginHostCallback hostCallback = (LoginHostCallback) getActivity();
        if (hostCallback != null) {
            String extraData = hostCallback.getExtraData();
            if (!TextUtils.isEmpty(extraData)) {
                viewModel.setExtraData(extraData);
            }
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The prompt is set before the base observers are attached.
        updateLoginPrompt();
        super.initContentView(savedInstanceState);
        binding.verifyCodeView.setOnCompleteInputListener(this);
        binding.keyboardView.setClickActionListener(this);

        viewModel.eventHolder2.resultText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Guards against a result arriving after the binding or its view is gone.
                if (binding == null || binding.verifyCodeView == null) {
                    return;
                }
                // The PIN is cleared for every result. The warning line changes only for a
                // non-empty message, so an empty message keeps the current tip.
                binding.verifyCodeView.setText("");
                if (!TextUtils.isEmpty(message)) {
                    binding.warningTipsView.setText(message);
                    binding.warningTipsView.setTextColor(getResources().getColor(R.color.seabank_sdk_error));
                }
            }
        });
        viewModel.setActivity(getActivity());
        loadExtraData();

        // 注册main线程订阅器
        EventBus.getDefault().register(this);
    }

    @Override
    public void onKeyClick(String key) {
        // Keys are matched by string: "finger" starts biometric login, "delete" removes the last
        // character, and any other key is appended. For example, "12" followed by "3" gives "123",
        // and delete turns it back into "12".
        if ("finger".equals(key)) {
            viewModel.startTouchIdLogin(getActivity());
        } else if ("delete".equals(key)) {
            String pin = binding.verifyCodeView.getText();
            // Delete on an empty PIN does nothing, which avoids calling substring with a negative
            // end index.
            if (!TextUtils.isEmpty(pin)) {
                binding.verifyCodeView.setText(pin.substring(0, pin.length() - 1));
            }
        } else {
            binding.verifyCodeView.setText(binding.verifyCodeView.getText() + key);
        }
    }

    @Override
    public void initTouchId() {
        // Lets the view model try biometric login against the keyboard's fingerprint key.
        viewModel.tryTouchIdLogin(getActivity(), binding.keyboardView.getTouchIdView());
    }

    @Override
    public void hideTouchId() {
        // INVISIBLE rather than GONE, so the keyboard keeps its layout.
        binding.keyboardView.getTouchIdView().setVisibility(View.INVISIBLE);
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public void resetInputs() {
        // Same reset as the two registerSuccess handlers.
        binding.verifyCodeView.setText("");
        binding.warningTipsView.setText(getResources().getString(R.string.seabank_sdk_text_enter_your_pin));
        binding.warningTipsView.setTextColor(getResources().getColor(R.color.seabank_sdk_black_opacity_54));
    }

    /**
     * If register with pin success, reset input box
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerSuccess(SetPinSuccess event) {
        binding.verifyCodeView.setText("");
        binding.warningTipsView.setText(getResources().getString(R.string.seabank_sdk_text_enter_your_pin));
        binding.warningTipsView.setTextColor(getResources().getColor(R.color.seabank_sdk_black_opacity_54));
    }
}
