/*
 * Hosts the phone settings screen. It builds its own PhoneSettingsComponent from the parent
 * UserComponent, injects its fields, exposes the component through get(), and shows a
 * PhoneSettingView as its main content.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class PhoneSettingsActivity extends BaseActivity2 implements Provider2<PhoneSettingsComponent> {

    private PhoneSettingsComponent component;

    @Override
    public String getPageName() {
        return "my_profile_set_phone";
    }

    @Override
    public PhoneSettingsComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponentParam) {
        component = DaggerPhoneSettingsComponent.builder()
                .setUserComponent(userComponentParam)
                .setActivity(new ActivityModule(this))
                .build();

        component.injectPhoneSettingsActivity(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The view is built with this activity as its argument.
        PhoneSettingView view = PhoneSettingViewBuilder.build(this);
        setMainView(view);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitleRes(R.string.sp_phone);
        config.setStyle(0);
    }

}
