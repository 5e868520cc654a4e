/*
 * Feeds AuthBaseActivity's routing fields from the launching intent's extras and adds the
 * AndroidAnnotations view-notification hooks. onCreate reads the extras before calling the base
 * onCreate, which needs them to pick login or sign-up. setIntent reads them again when a new
 * intent replaces the current one.
 */
package com.dalveren.app.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class AuthProxyActivity_
	extends AuthBaseActivity
	implements org.androidannotations.api.view.HasViews
{
	private final org.androidannotations.api.view.OnViewChangedNotifier viewRegistry = new org.androidannotations.api.view.OnViewChangedNotifier();

	private void restoreInstanceState(Bundle paramBundle)
	{
		// Although it takes the saved Bundle, state comes only from the intent extras, not from
		// saved instance state.
		readIntentExtras();
	}

	private void readIntentExtras()
	{
		Bundle localbundle = getIntent().getExtras();
		// With no extras or missing keys the fields keep their defaults, so tabIndex stays 0 and
		// sign-up is chosen.
		if (localbundle != null)
		{
			if (localbundle.containsKey("tabIndex")) {
				tabIndex = localbundle.getInt("tabIndex");
			}
			if (localbundle.containsKey("existedAccount")) {
				existedAccount = localbundle.getString("existedAccount");
			}
			if (localbundle.containsKey("acquisitionSource")) {
				acquisitionSource = localbundle.getString("acquisitionSource");
			}
		}
	}

	@Override
	public <T extends View> T internalFindViewById(int paramInt)
	{
		return findViewById(paramInt);
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewRegistry);
		restoreInstanceState(paramBundle);
		super.onCreate(paramBundle);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void setContentView(int paramInt)
	{
		super.setContentView(paramInt);
		viewRegistry.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent paramIntent)
	{
		super.setIntent(paramIntent);
		readIntentExtras();
	}

	@Override
	public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
	{
		super.setContentView(paramView, paramLayoutParams);
		viewRegistry.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View paramView)
	{
		super.setContentView(paramView);
		viewRegistry.notifyViewChanged(this);
	}
}
