/*
 * Hosts the email notification settings screen. injectComponent builds a SettingComponent from the
 * user component and an ActivityModule, keeps it for get, and injects this activity.
 * onCreateContent then makes the generated notification view the main view. The remaining
 * overrides set the action bar title and the screen name used by the base class.
 */
package com.dalveren.app.ui.setting.emailnotification;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class EmailNotificationBaseActivity extends BaseActivity2 implements Provider2<SettingComponent> {
    private SettingComponent presenter;

    @Override
    public SettingComponent get() {
        // Returns null until injectComponent has run.
        return this.presenter;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        SettingComponentImpl.Builder builder = SettingComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        SettingComponent settingComponent = builder.build();
        // The component is stored before it injects this activity, so get already returns it while
        // the injection runs.
        this.presenter = settingComponent;
        settingComponent.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        setMainView(EmailNotificationView_.createView(this));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle(R.string.sp_email_notifications);
        actionBarConfig.setStyle(0);
    }

    @Override
    public String getScreenName() {
        return "email_setting";
    }
}
