/*
 * Adds the AndroidAnnotations view-notification hooks to ActivityBase, plus a fluent intent
 * builder for launching this activity. onCreate makes this activity's notifier the current one
 * while the superclass creates, so listeners registered during creation attach here. Each
 * setContentView overload then tells that notifier the views exist. IntentBuilder chooses how to
 * start the activity for a result from what it holds.
 */
package com.dalveren.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class ActivityActivity_
	extends ActivityBase
	implements org.androidannotations.api.view.HasViews
{
	private final org.androidannotations.api.view.OnViewChangedNotifier viewRegistry = new org.androidannotations.api.view.OnViewChangedNotifier();

	public static IntentBuilder intentBuilder(Context paramContext)
	{
		return new IntentBuilder(paramContext);
	}

	@Override
	public <T extends View> T internalFindViewById(int paramInt)
	{
		return findViewById(paramInt);
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		// The previous notifier is kept and put back after super.onCreate, so the swap lasts only
		// through creation.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewRegistry);
		injectExtras(paramBundle);
		super.onCreate(paramBundle);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void setContentView(int paramInt)
	{
		super.setContentView(paramInt);
		// Notifying only after the superclass has set the layout lets listeners resolve the new
		// views by id.
		viewRegistry.notifyViewChanged(this);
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

	private void injectExtras(Bundle paramBundle)
	{
	}

	public static class IntentBuilder
		extends ActivityIntentBuilder<IntentBuilder>
	{
		private android.app.Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;

		public IntentBuilder(Context context)
		{
			super(context, ActivityActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int i)
		{
			// Dispatch order is support fragment, then platform fragment, then the context; the
			// support-fragment path does not pass lastOptions.
			androidx.fragment.app.Fragment localfragment = supportFragment;
			if (localfragment != null)
			{
				localfragment.startActivityForResult(intent, i);
			}
			else
			{
				android.app.Fragment localfragment2 = fragment;
				if (localfragment2 != null)
				{
					localfragment2.startActivityForResult(intent, i, lastOptions);
				}
				else
				{
					Context localcontext = context;
					if ((localcontext instanceof Activity)) {
						androidx.core.app.ActivityCompat.startActivityForResult((Activity)localcontext, intent, i, lastOptions);
					} else {
						// A non-Activity context cannot receive a result, so the request code is
						// dropped and a plain start is used.
						localcontext.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}
	}
}
