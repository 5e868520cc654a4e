/*
 * Screen that builds a SettingComponent from the user component, injects itself with it and
 * exposes it through get. It then shows a ThemeListViewImpl as main content under an action bar
 * whose title comes from a string resource.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ForbiddenZoneActivity2 extends BaseActivity2 implements Provider2<SettingComponent> {
    /**
     * This is null until injectComponent has built it.
     */
    private SettingComponent settingComponent;

    @Override
    public SettingComponent get() {
        return this.settingComponent;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        // This graph hangs off the supplied userComponent, with an ActivityModule bound to this
        // activity.
        SettingComponentImpl.Builder b;
        (b = SettingComponentImpl.builder()).userComponent(userComponent);
        b.activityModule(new ActivityModule(this));
        this.settingComponent = b.build();
        this.settingComponent.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The theme list view is created through its factory, which inflates it before it is set
        // as main content.
        this.setMainView(ThemeListViewImpl.create(this));
    }

    @Override
    protected void configureActionBar(ActionBarConfig config) {
        config.setType(1);
        config.setTitleRes(R.string.sp_forbidden_zone_title);
        config.setStyle(0);
    }
}
