package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.auth.login.LoginComponent;
import com.dalveren.app.ui.auth.tracking.PhoneTrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The phone code page of {@link PhoneAuthActivity}, opened once a code went out to the phone: it
 * lets the user type the code (or reads it from the SMS once the permission is granted), sends it
 * again on request, and checks it. A checked code
 * finishes the screen with RESULT_OK and the code's token ({@link #EXTRA_VCODE_TOKEN}).
 * Built by {@link PhoneSetupFragmentFactory}; the login graph of the hosting screen injects it.
 */
public class PhoneSetupFragment extends LinearLayout {

    public static final String EXTRA_VCODE_TOKEN = "vcode_token";
    public static final String EXTRA_PHONE = "phone";

    PhonePresenter presenter;
    PresenterScope presenterScope;
    Navigator navigator;
    LoadingOverlay loadingOverlay;
    Activity activity;
    UserInfo userInfo;
    ActionTracker actionTracker;
    SettingConfigStore settingConfigStore;
    FeatureToggleManager featureToggleManager;
    PhoneTrackingSession tracker;

    final String phone;
    final int requestType;
    final int source;
    final int timeoutSeconds;
    final String sourceTag;
    final boolean enableResend;
    final boolean forceVerify;
    final int resendTimes;
    final int[] allowedChannels;
    final int requestCode;
    final String scenario;

    final EditText codeInput;
    final Button resendButton;
    private int resendsLeft;
    private CountDownTimer countdown;
    private boolean smsListening;

    public PhoneSetupFragment(Context context, String prefillPhone, int requestType, int source,
            int timeoutSeconds, String verifyTitle, String verifyMessage, String extraPhone, String sourceTag,
            boolean enableResend, boolean forceVerify, String channelHint, int resendTimes,
            int[] allowedChannels, int requestCode, String scenario) {
        super(context);
        this.phone = TextUtils.isEmpty(prefillPhone) ? extraPhone : prefillPhone;
        this.requestType = requestType;
        this.source = source;
        this.timeoutSeconds = timeoutSeconds;
        this.sourceTag = sourceTag;
        this.enableResend = enableResend;
        this.forceVerify = forceVerify;
        this.resendTimes = resendTimes;
        this.allowedChannels = allowedChannels;
        this.requestCode = requestCode;
        this.scenario = scenario;
        this.resendsLeft = resendTimes;
        ((LoginComponent) ((Provider2<?>) context).get()).injectPhoneScreenM(this);

        setOrientation(VERTICAL);
        addText(verifyTitle);
        addText(verifyMessage);
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint(channelHint);
        addView(codeInput);
        Button verifyButton = new Button(context);
        verifyButton.setText(R.string.sp_label_next);
        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.trackClick("verify");
                presenter.verifyCode(phone, codeInput.getText().toString().trim(), requestType);
            }
        });
        addView(verifyButton);
        resendButton = new Button(context);
        resendButton.setText(R.string.sp_label_resend);
        resendButton.setVisibility(enableResend ? VISIBLE : GONE);
        resendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.trackClick("resend");
                resendsLeft--;
                sendCode(defaultChannel());
            }
        });
        addView(resendButton);

        presenterScope.bind(presenter);
        presenter.attach(this);
        tracker.trackView();
    }

    private void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
    }

    /** The first allowed channel, or 0 to let the server choose. */
    private int defaultChannel() {
        return allowedChannels != null && allowedChannels.length > 0 ? allowedChannels[0] : 0;
    }

    private void sendCode(int channel) {
        presenter.requestCode(phone, requestType, channel);
    }

    /** A channel picked on the channel page: the code is sent again over it. */
    public void selectOtpChannel(int channel) {
        sendCode(channel);
    }

    /** The SMS permission is granted: the code is read from the incoming SMS. */
    public void onPermissionGranted() {
        smsListening = true;
        SmsOtpReceiver.startListening(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (smsListening) {
            SmsOtpReceiver.startListening(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (smsListening) {
            SmsOtpReceiver.stopListening(getContext());
        }
        super.onDetachedFromWindow();
    }

    void showLoading() {
        loadingOverlay.show();
    }

    void hideLoading() {
        loadingOverlay.hide();
    }

    void showError(String message) {
        ToastManager.getInstance().showToast(message);
    }

    /** A code is on its way: resend waits for the timeout, and stops once the resends are used up. */
    void onCodeSent(int deliveryChannel) {
        if (!enableResend) {
            return;
        }
        if (countdown != null) {
            countdown.cancel();
        }
        resendButton.setEnabled(false);
        countdown = new CountDownTimer(timeoutSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendButton.setText(ResourceHelper.getString(R.string.sp_label_resend) + " ("
                        + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                resendButton.setText(R.string.sp_label_resend);
                resendButton.setEnabled(resendTimes <= 0 || resendsLeft > 0);
            }
        }.start();
    }

    /** The code read from the SMS is filled in and checked. */
    void onCodeRead(String code) {
        codeInput.setText(code);
        presenter.verifyCode(phone, code, requestType);
    }

    void onVerified(String vcodeToken) {
        SmsOtpReceiver.stopListening(getContext());
        if (countdown != null) {
            countdown.cancel();
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_VCODE_TOKEN, vcodeToken);
        data.putExtra(EXTRA_PHONE, phone);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
