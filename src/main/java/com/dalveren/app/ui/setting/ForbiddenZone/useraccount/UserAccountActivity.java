/*
 * Launchable subclass of UserAccountTestActivity with AndroidAnnotations view notification and an
 * IntentBuilder aimed at UserAccountActivity. During onCreate, a private OnViewChangedNotifier is
 * made current so registrations bind to it. Every setContentView overload then fires it with this
 * activity as the HasViews source, letting listeners find views through internalFindViewById.
 * startForResult launches from a support fragment, a platform fragment or the context, in that
 * order of preference.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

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

public final class UserAccountActivity extends UserAccountTestActivity implements HasViews
{
    /**
     * Notifier held per activity. It receives listeners registered during onCreate and fires after
     * each content change.
     */
    private final OnViewChangedNotifier viewHelper;
    
    public UserAccountActivity() {
        super();
        this.viewHelper = new OnViewChangedNotifier();
    }
    
    public static IntentBuilder builder(final Context context) {
        return new IntentBuilder(context);
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int n) {
        // Forwards to findViewById. The cast to T is unchecked, so a type mismatch throws where
        // the result is assigned.
        return this.findViewById(n);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        // Views set up during creation report to this activity's notifier
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // Prepared before super.onCreate, so the superclass can rely on that state while it
        // creates its UI.
        this.prepareState(bundle);
        super.onCreate(bundle);
        // Reinstates the earlier notifier so that later registrations are not tied to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public void setContentView(final int n) {
        super.setContentView(n);
        // Notification follows the content change, so listeners can resolve the new views.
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
    
    private void prepareState(final Bundle bundle) {
    }
    
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        
        public IntentBuilder(final Context context) {
            // Binds the builder to UserAccountActivity. Extras and options are supplied through
            // the inherited methods.
            super(context, UserAccountActivity.class);
        }
        
        @Override
        public PostActivityStarter startForResult(final int n) {
            final androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            // Fragments take precedence over the context, so a fragment that supplied the builder
            // receives the result itself.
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
                        // An Activity context gets the result and the options, passed through
                        // ActivityCompat.
                        ActivityCompat.startActivityForResult((Activity)context, super.intent, n, super.lastOptions);
                    }
                    else {
                        // Other contexts cannot receive results, so the request code is not used
                        // and only a plain start happens.
                        context.startActivity(super.intent, super.lastOptions);
                    }
                }
            }
            // Returns a starter tied to the builder's context for post-launch calls.
            return new PostActivityStarter(super.context);
        }
    }
}
