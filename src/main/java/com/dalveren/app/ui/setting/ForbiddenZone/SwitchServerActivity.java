/*
 * Shows the server configuration view. injectComponent builds a SettingComponent from the user
 * component and an ActivityModule and injects this activity. get returns the same component, and
 * ServerConfigView's constructor reaches it by casting its context, so the component must be built
 * before onCreateContent creates the view.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.Provider2;

public class SwitchServerActivity extends BaseActivity2 implements Provider2<SettingComponent> {

    private SettingComponent settingComponent;

    @Override
    public SettingComponent get() {
        return settingComponent;
    }

    @Override
    protected void injectComponent(UserComponent component) {
        settingComponent = SettingComponentImpl.builder()
                                                 .userComponent(component)
                                                 .activityModule(new ActivityModule(this))
                                                 .build();

        settingComponent.inject(this);
    }

    private ServerConfigView switchServerView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // SwitchServerView.create supplies the view as a ServerConfigView, and getView returns
        // that same object for setMainView.
        switchServerView = SwitchServerView.create(this);
        setMainView(switchServerView.getView());
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle("Switch Server");
        actionBarConfig.setStyle(0);
    }


}
