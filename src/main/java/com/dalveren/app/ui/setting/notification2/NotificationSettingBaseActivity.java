/*
 * Hosts the push notification settings screen. It builds the settings component for the signed-in
 * user, injects this activity, shows the view from NotificationSettingViewImpl.create and sets a
 * titled action bar.
 */
package com.dalveren.app.ui.setting.notification2;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class NotificationSettingBaseActivity extends BaseActivity2  implements Provider2<SettingComponent>{
	private SettingComponent settingComponent;

	@Override
	public SettingComponent get()
    {
        // Stays null until injectComponent has run.
        return settingComponent;
    }

	@Override
	protected void injectComponent(UserComponent userComponent) {
		SettingComponentImpl.Builder builder = SettingComponentImpl.builder();
		builder.userComponent(userComponent);
		builder.activityModule(new ActivityModule(this));
		// The builder needs both the user component and an ActivityModule wrapping this activity
		// before build; inject can only follow once the component exists.
		settingComponent = builder.build();
		settingComponent.inject(this);
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setMainView(NotificationSettingViewImpl.create(this));
	}

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_label_setting_push_notification);
        config.setStyle(0);
    }

	@Override
	public String getScreenName() {
		return "push_notification_setting";
	}

	protected boolean hasToolbarBack() {
		return true;
	}
}
