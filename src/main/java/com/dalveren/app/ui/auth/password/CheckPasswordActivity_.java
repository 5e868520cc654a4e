/*
 * Extends the password-check activity with view-change notification and an intent builder for
 * starting it. Every setContentView overload calls the base version first and then notifies this
 * activity's notifier, so listeners registered against it can look views up through
 * internalFindViewById. IntentBuilder targets this subclass, so activities started through it get
 * that notification behaviour.
 */
package com.dalveren.app.ui.auth.password;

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

public final class CheckPasswordActivity_ extends CheckPasswordActivity implements HasViews {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void initialize(Bundle bundle) {
    }

    public static CheckPasswordActivity_.IntentBuilder intent(Context context) {
        return new CheckPasswordActivity_.IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This activity's notifier is made current for the span of initialize and super.onCreate,
        // so listeners registered during creation attach to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        initialize(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns whatever findViewById finds under this activity's content, or null when no view
        // has that id.
        return findViewById(id);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<CheckPasswordActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CheckPasswordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is picked in a fixed order: a support fragment, then a platform
            // fragment, then the context itself when it is an Activity.
            androidx.fragment.app.Fragment fragment = this.supportFragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment2 = this.fragment;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode is not used.
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
