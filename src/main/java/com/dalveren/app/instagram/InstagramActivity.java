/*
 * Shows an Instagram page inside the app. injectComponent builds an InstagramActivityComponent
 * from the user component and an ActivityModule around this activity, keeps it for get(), and has
 * it inject this activity's fields. onCreateContent then builds the web view, makes it the main
 * view and loads url.
 */
package com.dalveren.app.instagram;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.social.instagram.InstagramClient;

public class InstagramActivity extends BaseActivity2 implements Provider2<InstagramAuthCallback> {
	
	/**
	 * Package-private so InstagramActivityMembersInjector.injectClient can write it; filled during
	 * component.onAuthResult(this).
	 */
	InstagramClient instagramClient;
	
	String url;
	
	InstagramWebView webView;
	
	InstagramAuthCallback component;
	
	@Override
	public InstagramAuthCallback get() {
		return component;
	}

	@Override
	protected void injectComponent(UserComponent userComponent) {
		InstagramActivityComponent.Builder builder = InstagramActivityComponent.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        // get() returns null until this assignment runs.
        component = builder.build();
        component.onAuthResult(this);
	}

	@Override
	protected void onCreateContent(Bundle bundle) {
		webView = InstagramWebView_.build(this);
		
		setMainView(webView);
		
		webView.setUrl(url);
	}

	@Override
	protected void configureActionBar(ActionBarController.ActionBarConfig config) {
		config.setType(1);
		config.setTitle(R.string.sp_label_instagram);
		config.setStyle(0);
	}
	
}
