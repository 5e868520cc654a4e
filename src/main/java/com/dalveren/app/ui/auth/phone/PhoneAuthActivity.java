/*
 * Hosts the phone verification screen. injectComponent builds a login component and keeps it, so
 * get() can hand it out. onCreateContent then builds the content view through
 * PhoneSetupFragmentFactory from this activity's fields, installs it and passes it the delivery
 * channel. The finish helpers record RESULT_OK and close the screen on success. Back presses and
 * permission results are forwarded to the content view once it exists.
 */
package com.dalveren.app.ui.auth.phone;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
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

public class PhoneAuthActivity extends BaseActivity2 implements Provider2<LoginComponent> {

    /**
     * Every setting here except titleResId and deliveryChannel is passed to
     * PhoneSetupFragmentFactory.create in onCreateContent. titleResId gives the action bar title,
     * deliveryChannel goes to onCodeSent, and scenario is also the tracking property.
     */
    int source;
    String prefillPhone = "";
    int requestType;
    int titleResId = R.string.sp_label_verification_code;
    boolean enableResend = true;
    int timeoutSeconds;
    int[] allowedChannels;
    String verifyTitle;
    String channelHint;
    String verifyMessage;
    boolean forceVerify = false;
    String sourceTag;
    String extraPhone;
    int requestCode;
    int resendTimes;
    String scenario;
    int deliveryChannel;
    /**
     * Set only in onCreateContent, which is why the back and permission callbacks check it for
     * null.
     */
    private PhoneSetupFragment presenter;
    private LoginComponent loginComponent;

    private static final int PERMISSION_REQUEST_CODE = 12;

    @Override
    public String getScreenName() {
        return "verify_phone";
    }

    @Override
    protected JsonObject getTrackingData() {
        JsonObject object = new JsonObject();
        object.addProperty("scenario", scenario);
        return object;
    }

    @Override
    public LoginComponent get() {
        // Returns null until injectComponent has stored the component.
        return loginComponent;
    }

    @Override
    protected void injectComponent(UserComponent appComponent) {
        LoginActivityComponent.Builder builder = LoginActivityComponent.builder();
        builder.setUserComponent(appComponent);
        builder.setActivity(new ActivityModule(this));
        loginComponent = builder.build();
        loginComponent.injectPhoneAuthActivity(this);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBar) {
        // Lowercases the title and then uppercases its first character, so text read as "PHONE
        // CODE" shows as "Phone code".
        String title = ResourceHelper.getString(titleResId).toLowerCase();
        actionBar.setStyle(1);
        actionBar.setTitle(Character.toUpperCase(title.charAt(0)) + title.substring(1));
        actionBar.setRightType(0);
    }

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    /**
     * Closes the screen for any result code but records RESULT_OK only when given it. Otherwise
     * the caller gets whatever result was set earlier, which is cancelled by default.
     */
    void finishWithCode(int resultCode) {
        if (resultCode == RESULT_OK) {
            setResult(resultCode);
        }

        finish();
    }

    /**
     * Does nothing unless the result is RESULT_OK; the next three helpers behave the same way.
     */
    void finishWithSuccess(int result) {
        if (result == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    void finishOnSuccess(int result) {
        if (result == RESULT_OK) {
            setResult(result);
            finish();
        }
    }

    void finishOnResult(int result) {
        if (result == RESULT_OK) {
            setResult(result);
            finish();
        }
    }

    /**
     * intentData is PopData JSON whose data is decoded a second time as VCodeSelectedData, and its
     * channel goes to the content view. Non-OK results are ignored, and any exception while
     * decoding is only logged at debug level, so the channel stays as it was.
     */
    void handleChannelSelection(int resultCode, String intentData) {
        if (resultCode == RESULT_OK) {
            try {
                PopData popData = WebRegister.GSON.fromJson(intentData, PopData.class);
                VCodeSelectedData data = WebRegister.GSON.fromJson(popData.getData(),
                    VCodeSelectedData.class);
                if (data != null) {
                    presenter.selectOtpChannel(data.getChannel());
                }
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
    }

    void finishOnVerified(int resultCode) {
        if (resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Empty hooks: nothing happens here unless a subclass overrides them.
     */
    protected void onPreLogin() {

    }

    protected void onTimeout() {

    }

    protected void onAccountMissing(String phone) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (presenter != null) {
            presenter.tracker.trackClick("back");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // Ignores other request codes and an empty grant array, which Android delivers when the
        // request is interrupted. Only the first permission's result is read.
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length <= 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && presenter != null) {
            presenter.onPermissionGranted();
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Arguments are positional, so their order must match the factory's parameters. Swapping
        // two ints or two strings would still compile.
        presenter = PhoneSetupFragmentFactory.create(this,
            prefillPhone,
                        requestType,
                        source,
                        timeoutSeconds,
                        verifyTitle,
                        verifyMessage,
                        extraPhone,
                        sourceTag,
        enableResend,
        forceVerify,
        channelHint,
        resendTimes,
        allowedChannels,
        requestCode,
        scenario);
        setMainView(presenter);
        // The code went out over this channel before the page opened.
        presenter.onCodeSent(deliveryChannel);
    }

}
