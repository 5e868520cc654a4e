/*
 * Final activity class for the privacy screen. It fills BasePrivacyActivity.pushData from the
 * PUSH_DATA_KEY intent extra and adds AndroidAnnotations view notification and a launch builder.
 * The extra is read before the parent's onCreate, so the base class already has it when it builds
 * content and checks the block-friends flag. The extra is read again whenever setIntent replaces
 * the intent. As in the notification-sound activity, the notifier is swapped in around
 * super.onCreate, and each setContentView overload notifies listeners afterwards.
 */
package com.dalveren.app.ui.setting.privacy;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyActivity_ extends BasePrivacyActivity
    implements HasViews {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * The bundle argument is ignored; extras come from getIntent, not from the saved state.
     */
    private void loadExtrasFromIntent(Bundle bundle) {
        loadPushDataExtra();
    }

    private void loadPushDataExtra() {
        Bundle extras = getIntent().getExtras();
        // If the extra is absent, pushData keeps its previous value, which is null on first
        // launch.
        if ((extras != null) && extras.containsKey("PUSH_DATA_KEY")) {
            pushData = extras.getString("PUSH_DATA_KEY");
        }
    }

    /**
     * Static entry point returning a builder whose intent targets this class.
     */
    public static PrivacyActivity_.PrivacyActivityBuilder intentBuilder(Context context) {
        return new PrivacyActivity_.PrivacyActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so pushData is set before any of the parent's creation code
        // runs.
        loadExtrasFromIntent(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was active before, so later registrations go there.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // This refreshes pushData only; handlePushData is not called here, so this alone does not
        // refresh the view.
        loadPushDataExtra();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static class PrivacyActivityBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<PrivacyActivity_.PrivacyActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PrivacyActivityBuilder(Context context) {
            super(context, PrivacyActivity_.class);
        }

        /**
         * Uses the same launch order as the notification-sound builder: support fragment, platform
         * fragment, Activity context, and finally a plain start that cannot return a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
