/*
 * Hosts the language picker. It builds the settings dependency component for the signed-in user,
 * shows a LanguageSettingView as the main content and configures a titled action bar with a done
 * action.
 */
package com.dalveren.app.ui.setting.language;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class LanguageSettingBaseActivity extends BaseActivity2  implements Provider2<SettingComponent>{
	private SettingComponent settingComponent;

	@Override
	public SettingComponent get()
    {
        // Returns null until injectComponent has built the component.
        return settingComponent;
    }

	@Override
	protected void injectComponent(UserComponent userComponent) {
        // The component joins the user component with an ActivityModule for this activity, and is
        // then used to inject this activity's own fields.
        settingComponent = SettingComponentImpl.builder().userComponent(userComponent).activityModule(new ActivityModule(this)).build();
        settingComponent.inject(this);
	}

	@Override
    protected void onCreateContent(Bundle savedInstanceState){
		// The view casts this activity to Provider2 to inject itself, and build also fills the
		// language list, so the component should exist before this runs.
		setMainView(LanguageSettingView_.build(this));
    }

	@Override
	public String getScreenName() {
		return "account_setting_language_setting";
	}

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_label_select_language);
        config.setStyle(0);
        config.addAction("ACTION_BAR_DONE", R.drawable.com_ixtefen_shopee_ic_done);
    }

}
