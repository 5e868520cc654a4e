/*
 * Launchable subclass of PfbStatusActivity that copies an optional "action" string from the
 * launching intent into the inherited action field. Its IntentBuilder writes that same extra. The
 * extra is read in prepareState before super.onCreate and read again in setIntent, so the
 * superclass sees the value at creation and after the intent is replaced. A private
 * OnViewChangedNotifier is current during onCreate and fires after every setContentView overload.
 * The activity serves view lookups through internalFindViewById.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PFBStatusActivity_ extends PfbStatusActivity implements HasViews
{
    /**
     * Notifier owned by this activity. Listeners registered during onCreate attach to it, and the
     * setContentView overloads fire it.
     */
    private final OnViewChangedNotifier viewHelper;
    
    public PFBStatusActivity_() {
        super();
        this.viewHelper = new OnViewChangedNotifier();
    }
    
    private void injectExtras() {
        final Bundle extras = this.getIntent().getExtras();
        // With no extras or no "action" key, the field keeps its current value and is not reset.
        // For example, a replacement intent without the key leaves an earlier "done" in place. A
        // key holding a non-string value makes getString return null.
        if (extras != null && extras.containsKey("action")) {
            this.action = extras.getString("action");
        }
    }
    
    private void prepareState(final Bundle bundle) {
        // Extras are read here, before super.onCreate, so action is already set when the
        // superclass creates its UI.
        this.injectExtras();
    }
    
    public static IntentBuilder builder(final Context context) {
        return new IntentBuilder(context);
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int n) {
        // Delegates to findViewById. The caller's target type drives an unchecked cast, so a wrong
        // type fails at the assignment.
        return this.findViewById(n);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        // Views set up during creation report to this activity's notifier
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.prepareState(bundle);
        super.onCreate(bundle);
        // Putting the earlier notifier back stops later registrations from landing on this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public void setContentView(final int n) {
        super.setContentView(n);
        // Fired after the content is in place, so listeners can find the new views by id.
        this.viewHelper.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
    
    @Override
    public void setIntent(final Intent intent) {
        super.setIntent(intent);
        // Re-reading the extras lets a new intent update action. As in injectExtras, a missing key
        // leaves the previous value.
        this.injectExtras();
    }
    
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        
        public IntentBuilder(final Context context) {
            super(context, PFBStatusActivity_.class);
        }
        
        @Override
        public PostActivityStarter startForResult(final int n) {
            final androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            // Prefers the support fragment, then the platform fragment, then the context, so the
            // result returns to whichever started the activity.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(super.intent, n);
            }
            else {
                final Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(super.intent, n, super.lastOptions);
                }
                else {
                    final Context context = super.context;
                    if (context instanceof Activity) {
                        // Options are passed through ActivityCompat, which handles them across API
                        // levels.
                        ActivityCompat.startActivityForResult((Activity)context, super.intent, n, super.lastOptions);
                    }
                    else {
                        // Without an Activity nothing can receive the result, so n is dropped and
                        // a plain start is made.
                        context.startActivity(super.intent, super.lastOptions);
                    }
                }
            }
            // The starter is bound to the same context for follow-up calls once the activity is
            // launched.
            return new PostActivityStarter(super.context);
        }
        
        public IntentBuilder action(final String s) {
            // Written under the same "action" key that injectExtras reads. Passing null stores the
            // key with a null value, which the activity reads back as null.
            super.extra("action", s);
            return this;
        }
    }
}
