/*
 * Base for a settings activity that shows one entry chosen by settingType, where 0 means email.
 * injectComponent builds the SettingComponent and injects this activity, and get then returns that
 * component. onCreateContent, getPageName and configureActionBar all branch on settingType. The
 * finish helpers set results for the subclass's onActivityResult.
 */
package com.dalveren.app.ui.setting.account;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.BackActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class SingleEntrySettingBaseActivity extends BaseActivity2 implements Provider2<SettingComponent> {
    private SettingComponent settingComponent;
    Navigator navigator;
    int settingType;
    UserInfo userInfo;

    @Override
    public SettingComponent get() {
        return this.settingComponent;
    }

    /**
     * Passes the result on only for RESULT_OK and finishes either way.
     */
    void finishWithOptionalResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            setResult(resultCode);
        }
        finish();
    }

    /**
     * Always records the result code but finishes only on RESULT_OK, so a cancelled child leaves
     * this activity open.
     */
    void setResultAndFinishIfOk(int resultCode) {
        setResult(resultCode);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    void finishWithDefaultResultOk(int resultCode) {
        // Finishes in every case. The result is set to RESULT_OK only when the child returned it.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        finish();
    }

    void finishWithResultCheck(int resultCode) {
        if (resultCode == RESULT_OK) {
            setResult(resultCode);
        }
        finish();
    }

    @Override
    public String getPageName() {
        if (this.settingType == 0) {
            return "my_profile_add_email";
        }
        return super.getPageName();
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        SettingComponentImpl.Builder builder = SettingComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        this.settingComponent = builder.build();
        this.settingComponent.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        // Only type 0 sets a main view here; any other type adds none in this method.
        if (this.settingType == 0) {
            setMainView(EmailSettingViewImpl.build(this));
        }
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setType(0);
        actionBarConfig.addAction(new BackActionItem(this));
        // Any non-zero type gets the password title, and 0 gets the email title.
        if (this.settingType != 0) {
            actionBarConfig.setTitle(R.string.sp_label_password);
        } else {
            actionBarConfig.setTitle(R.string.sp_email);
        }
    }
}
