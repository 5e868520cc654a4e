/*
 * Hosts the privacy settings screen. It builds a settings component from the user component,
 * creates the PrivacySettingView, and forwards lifecycle and activity-result callbacks to it. It
 * also exposes the component to others through Provider2.get. When pushData holds JSON with
 * show_block_friends set to true, the view is refreshed right after it becomes the main view.
 */
package com.dalveren.app.ui.setting.privacy;

import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.sdk.util.JsonUtil;

public class BasePrivacyActivity extends BaseActivity2 implements Provider2<SettingComponent> {

	/**
	 * Assigned in injectComponent; until then the field is null, so get returns null.
	 */
	private SettingComponent settingComponent;

	private PrivacySettingView presenter;
	/**
	 * Raw JSON from the launching intent. It is package-private so the subclass in this package
	 * can fill it before onCreate runs.
	 */
	String pushData;

	private void handlePushData() {
		// Any exception from parsing or from the refresh is logged and swallowed, so screen
		// creation carries on.
		try {
			PrivacyBlockFriendsData data = JsonUtil.JsonUtils.fromJson(pushData, PrivacyBlockFriendsData.class);
			// A null result, or a flag missing from the JSON (Gson leaves it false), leaves the
			// view as it is.
			if (data != null && data.showBlockFriends) {
				presenter.refreshPresenter();
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	@Override
	public SettingComponent get() {
		return settingComponent;
	}

	@Override
	protected void injectComponent(UserComponent userComponent) {
		SettingComponentImpl.Builder builder = SettingComponentImpl.builder();
		builder.userComponent(userComponent);
		builder.activityModule(new ActivityModule(this));
		// Stored before inject so that Provider2.get already has a component to hand out.
		settingComponent = builder.build();
		settingComponent.inject(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The presenter is created in onCreateContent; this forward and the lifecycle forwards
		// below assume that has already run.
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		presenter = PrivacySettingViewBuilder.build(this);
		setMainView(presenter);
		// Runs after setMainView, so refreshPresenter acts on a view that is already set
		// up.
		handlePushData();
	}

	@Override
	protected void configureActionBar(ActionBarController.ActionBarConfig config) {
		config.setType(1);
		config.setTitle(R.string.sp_privacy_setting);
		config.setRightType(0);
	}
}
