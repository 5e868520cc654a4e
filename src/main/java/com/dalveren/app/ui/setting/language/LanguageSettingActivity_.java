/*
 * Starts and hosts the language settings screen on top of LanguageSettingBaseActivity, adding
 * AndroidAnnotations view-change notification and an intent builder. While onCreate runs, this
 * activity's notifier is made the current one, so listeners registered as the base class builds
 * its content attach here; the previous notifier is restored afterwards. Every setContentView
 * overload fires the notifier once the content is set. IntentBuilder picks how to launch the
 * screen from the caller it holds.
 */
package com.dalveren.app.ui.setting.language;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class LanguageSettingActivity_ extends LanguageSettingBaseActivity implements org.androidannotations.api.view.HasViews
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static LanguageSettingActivity_.IntentBuilder intentBuilder(Context context)
    {
        return new LanguageSettingActivity_.IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier hands back the notifier it displaced. Keeping it lets the last line of
        // this method restore it, so only work inside super.onCreate sees this activity's
        // notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifying after the super call means listeners run against the content just set; the two
        // other overloads keep the same order.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectExtras(Bundle extras)
    {
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<LanguageSettingActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context)
        {
            super(context, LanguageSettingActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode)
        {
            // Launch order is support fragment, then platform fragment, then Activity context,
            // then any other context; the support-fragment call passes no lastOptions.
            if (supportFragment!= null)
            {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            {
                if (fragment != null)
                {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else
                {
                    if (context instanceof Activity)
                    {
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else
                    {
                        // A plain Context cannot deliver a result, so requestCode is dropped here
                        // and the activity just starts.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }

            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
