package com.dalveren.app.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.ui.auth2.phone.AddPhoneNumberActivity_;
import com.dalveren.app.ui.setting.account.SingleEntrySettingActivity_;

/**
 * Opens the screen that sets up a piece of the account and hands its result back: mode 0 adds a
 * phone number, mode 1 updates the e-mail address.
 */
public class IsAuthProxyActivity extends Activity {
    public static final int MODE_ADD_PHONE = 0;
    public static final int MODE_UPDATE_EMAIL = 1;
    private static final int REQUEST_CODE = 7001;

    public int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated proxy waits for the screen it already opened.
        if (savedInstanceState != null) {
            return;
        }
        if (mode == MODE_UPDATE_EMAIL) {
            SingleEntrySettingActivity_.intent(this).settingType(0).startForResult(REQUEST_CODE);
        } else {
            AddPhoneNumberActivity_.intent(this).startForResult(REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            setResult(resultCode, data);
            finish();
        }
    }
}
