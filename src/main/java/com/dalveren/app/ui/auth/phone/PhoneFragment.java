package com.dalveren.app.ui.auth.phone;

import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.react.protocol.VCodeSelectedData;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.auth.login.LoginActivityComponent;
import com.dalveren.app.ui.auth.login.LoginComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.co.R;

/**
 * Asks for the phone number an OTP operation needs (PhoneAskActivity_ fills the extras), shows
 * the phone entry page ({@link PhoneAuthView}) and hands back the result of the code page it
 * opens. Exposes its login graph through Provider2 for the page.
 */
public class PhoneFragment extends BaseActivity2 implements Provider2<LoginComponent> {

    String otpToken;
    int target;
    int tipRes;
    int otpOperation;
    String otpSeed;
    String acquisitionSource;
    String trackingScenario;

    private LoginComponent loginComponent;
    private PhoneAuthView phoneView;

    @Override
    public LoginComponent get() {
        return loginComponent;
    }

    @Override
    public String getScreenName() {
        return "phone";
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        LoginActivityComponent.Builder builder = LoginActivityComponent.builder();
        builder.setUserComponent(userComponent);
        builder.setActivity(new ActivityModule(this));
        loginComponent = builder.build();
        loginComponent.injectPhoneScreenD(this);
    }

    /** The page works in the target's mode with the operation's seed and token. */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        phoneView = new PhoneAuthView(this, target, tipRes, otpOperation, null, otpSeed, otpToken);
        setMainView(phoneView);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_phone);
    }

    /** The code page's result is this screen's result. */
    void handleOtpResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** A channel picked on the channel page: the code is sent again over it. */
    void handlePopData(int resultCode, String popData) {
        if (resultCode != RESULT_OK || phoneView == null) {
            return;
        }
        try {
            PopData data = WebRegister.GSON.fromJson(popData, PopData.class);
            VCodeSelectedData selected = WebRegister.GSON.fromJson(data.getData(), VCodeSelectedData.class);
            if (selected != null) {
                phoneView.requestOtpViaChannel(selected.getChannel());
            }
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
