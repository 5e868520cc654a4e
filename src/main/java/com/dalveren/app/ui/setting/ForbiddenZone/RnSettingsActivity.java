/*
 * Developer screen for React Native options: a use-localhost toggle and a server address field,
 * both backed by LoginStore. injectComponent builds a SettingComponent and injects settingStore,
 * which onCreateContent reads to seed the view. Each change is written to the store, and then
 * restartApp runs.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ReactNativeSettingsView;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.util.Provider2;

public class RnSettingsActivity extends BaseActivity2 implements Provider2<SettingComponent>, View.OnClickListener {

    private SettingComponent settingComponent;

    @Override
    public SettingComponent get() {
        return settingComponent;
    }

    public static void launch(Context context) {
        // Starts the annotated subclass, which carries the view-change notifier handling.
        Intent intent = new Intent(context, RnSettingsActivityAnnotated.class);
        context.startActivity(intent);
    }

    @Override
    protected void injectComponent(UserComponent component) {

        settingComponent =
                SettingComponentImpl.builder()
                                      .userComponent(component)
                                      .activityModule(new ActivityModule(this))
                                      .build();

        settingComponent.inject(this);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle("More React Native Settings");
        actionBarConfig.setRightType(0);
    }


    @Override
    public void onClick(View v) {
        // Only the use-localhost cell is given this listener, so the cast holds. Any other view
        // routed here would throw ClassCastException.
        SettingCell cell = (SettingCell) v;
        settingStore.setUseLocalhost(cell.isChecked());
        restartApp();
    }

    LoginStore settingStore;

    ReactNativeSettingsView rnSettingsView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        rnSettingsView = new ReactNativeSettingsView(this);
        // settingStore must already be injected at this point; the view starts out showing the
        // stored values.
        rnSettingsView.setUseLocalhostChecked(settingStore.isUseLocalhost());
        rnSettingsView.setUseLocalhostClickListener(this);

        rnSettingsView.setEditRNServerText(settingStore.getRnServer());
        rnSettingsView.setBtnSetServerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveServerAndRestart();
            }
        });

        setMainView(rnSettingsView);
    }

    public void saveServerAndRestart() {
        String serverString = rnSettingsView.getEditRNServerText();
        // The typed text is stored after passing through normalizeBaseUrl with an empty second
        // argument, not as typed.
        settingStore.setRnServer(UrlUtils.normalizeBaseUrl(serverString, ""));
        restartApp();
    }

    void restartApp() {
        // The toast is raised before finish, so the user is told before the screen closes and the
        // application restart call follows.
        ToastManager.getInstance().showToast("Please wait for app to restart");
        finish();
        ShopeeApplication.restart(false);
    }

}
