/*
 * Launchable subclass of PerformanceSettingsActivity that ties AndroidAnnotations view
 * notification into the activity lifecycle and offers a fluent IntentBuilder for starting it. In
 * onCreate a private OnViewChangedNotifier is made the current one. After that, every
 * setContentView overload fires it with this activity as the HasViews source, so listeners look
 * views up through internalFindViewById. IntentBuilder fixes the target class to
 * PerformanceActivity and chooses how to launch in startForResult.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.performance;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PerformanceActivity extends PerformanceSettingsActivity implements HasViews
{
    /**
     * Per-instance notifier. It collects the listeners registered while it is current during
     * onCreate and is fired after each content view change.
     */
    private final OnViewChangedNotifier viewHelper;
    
    public PerformanceActivity() {
        super();
        this.viewHelper = new OnViewChangedNotifier();
    }
    
    public static IntentBuilder builder(final Context context) {
        return new IntentBuilder(context);
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int n) {
        // Meets the HasViews contract by delegating to findViewById. The caller's expected type
        // decides the cast, so asking for the wrong widget type throws ClassCastException where
        // the result is assigned.
        return this.findViewById(n);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        // Views set up during creation report to this activity's notifier
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // State preparation runs before super.onCreate, so the superclass already sees that state
        // while it builds its UI.
        this.prepareState(bundle);
        super.onCreate(bundle);
        // Restoring the earlier notifier keeps later, unrelated registrations from attaching to
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public void setContentView(final int n) {
        super.setContentView(n);
        // The notifier fires only after the content is attached, so lookups through
        // internalFindViewById can find the new views.
        this.viewHelper.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
        // Same notification as the layout-id overload. Each of the three overloads must fire it,
        // whichever way the content is set.
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
    
    private void prepareState(final Bundle bundle) {
    }
    
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        
        public IntentBuilder(final Context context) {
            // Fixes the target activity class. Extras and options are then added through the
            // inherited builder methods.
            super(context, PerformanceActivity.class);
        }
        
        @Override
        public PostActivityStarter startForResult(final int n) {
            final androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            // Launch sources are tried in order: support fragment, then platform fragment, then
            // the builder's context. The first non-null one starts the activity, and the result is
            // delivered back to it.
            if (supportFragment != null) {
                // The support fragment path passes only the intent and request code.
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
                        // ActivityCompat handles the options bundle across API levels when the
                        // context is an Activity.
                        ActivityCompat.startActivityForResult((Activity)context, super.intent, n, super.lastOptions);
                    }
                    else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code n is not used and a plain start is made.
                        context.startActivity(super.intent, super.lastOptions);
                    }
                }
            }
            // The returned starter is bound to the same context for follow-up calls after the
            // launch.
            return new PostActivityStarter(super.context);
        }
    }
}
