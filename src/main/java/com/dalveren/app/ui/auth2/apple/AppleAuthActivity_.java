/*
 * Extends AppleLoginActivity with AndroidAnnotations view-change notification and an Intent
 * builder that adds no extras. The builder starts the activity for a result from a fragment or an
 * activity, or plainly from any other context. During onCreate, listeners registered by the
 * parent's creation go to this activity's own notifier. That notifier fires after each
 * setContentView, so those listeners can then look up views by id.
 */
package com.dalveren.app.ui.auth2.apple;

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

public final class AppleAuthActivity_ extends AppleLoginActivity implements HasViews {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static class AppleAuthBuilder extends ActivityIntentBuilder<AppleAuthBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public AppleAuthBuilder(Context context) {
            super(context, AppleAuthActivity_.class);
        }

        /**
         * Support fragment, then platform fragment, then Activity context, then plain context.
         * Only the support-fragment path drops lastOptions, and the plain-context path ignores the
         * request code because no result can come back.
         */
        @Override
        public PostActivityStarter startForResult(int i) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, i);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, i, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }

    public static AppleAuthBuilder intentBuilder(Context context) {
        return new AppleAuthBuilder(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change notifications to this activity's notifier during creation
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // Runs before super.onCreate while this activity's notifier is active. It currently has
        // nothing to set up.
        init_(bundle);
        super.onCreate(bundle);
        // Restores the outer notifier so later registrations elsewhere are not captured here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * No intent extras or saved state are read, so the bundle is unused.
     */
    private void init_(Bundle bundle) {
    }

    /**
     * Firing after the layout is attached is what lets registered listeners resolve their views.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }
}
