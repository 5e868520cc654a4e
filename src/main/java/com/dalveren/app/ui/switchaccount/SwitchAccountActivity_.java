/*
 * Extends the switch-account screen so it reads its launch flag from the intent and tells
 * registered listeners whenever its content view changes. A nested builder puts that flag into an
 * intent and starts the screen from a support fragment, a framework fragment, an activity or a
 * plain context. Extras are read in onCreate before the parent's setup and again whenever a new
 * intent is set.
 */
package com.dalveren.app.ui.switchaccount;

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

public final class SwitchAccountActivity_
extends SwitchAccountFragment
implements HasViews {
    /**
     * One notifier per activity; every setContentView overload fires it so that views can be
     * looked up once the layout exists.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * The saved-state bundle itself is never read; the flag is restored only from the current
     * intent's extras.
     */
    private void handleSavedState(Bundle bundle) {
        this.readExtras();
    }

    private void readExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The extra key differs from the field it fills; if the key is absent or there are no
            // extras, showBackButton keeps whatever value it already had.
            if (bundle.containsKey("checkAccountListSize")) {
                this.showBackButton = (Boolean)bundle.getSerializable("checkAccountListSize");
            }
            return;
        }
    }

    public static SwitchAccountActivityBuilder intentBuilder(Context context) {
        return new SwitchAccountActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Installs this activity's notifier while the parent's onCreate runs so that listeners
        // registered in that window attach here, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Runs before super.onCreate so that showBackButton is already set when the parent's setup
        // code reads it.
        this.handleSavedState(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras so that a new intent delivered later also updates showBackButton.
        this.readExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static class SwitchAccountActivityBuilder
    extends ActivityIntentBuilder<SwitchAccountActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SwitchAccountActivityBuilder(Context context) {
            super(context, SwitchAccountActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment fragment2 = this.supportFragment;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity)context, this.intent, requestCode, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stores the value under the same key that readExtras looks up.
         */
        public SwitchAccountActivityBuilder checkAccountListSize(Boolean value) {
            return (SwitchAccountActivityBuilder)super.extra("checkAccountListSize", value);
        }
    }
}
