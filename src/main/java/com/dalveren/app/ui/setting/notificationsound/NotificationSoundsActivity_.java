/*
 * Subclass of NotificationSoundActivity that adds AndroidAnnotations view notification and a
 * builder for launching the activity. During onCreate this instance's OnViewChangedNotifier is
 * made the current notifier, so listeners registered with the current notifier while the parent's
 * onCreate runs attach to this activity. The previous notifier is restored once the parent's
 * onCreate returns. Each setContentView overload then fires notifyViewChanged, so those listeners
 * run only after the content views exist.
 */
package com.dalveren.app.ui.setting.notificationsound;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationSoundsActivity_ extends NotificationSoundActivity
    implements HasViews {

    /**
     * Collects the listeners registered during onCreate and is notified after each content view
     * change.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Static entry point for callers; it returns a builder whose intent targets this class.
     */
    public static NotificationSoundsActivity_.NotificationSoundsBuilder intentBuilder(
        Context context) {
        return new NotificationSoundsActivity_.NotificationSoundsBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier only for the duration of the parent's onCreate, and
        // keeps the old one so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        loadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the view hierarchy is set, so listeners can look up views by id. The
        // other two overloads follow the same rule.
        viewNotifier.notifyViewChanged(this);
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

    private void loadExtras(Bundle bundle) {
    }

    public static class NotificationSoundsBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<NotificationSoundsActivity_.NotificationSoundsBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Passing this class makes the builder's intent open this activity.
         */
        public NotificationSoundsBuilder(Context context) {
            super(context, NotificationSoundsActivity_.class);
        }

        /**
         * Picks the launcher in this order: support fragment, then platform fragment, then an
         * Activity context. A context that is not an Activity cannot receive a result, so in that
         * case it falls back to a plain startActivity and requestCode is not used.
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
            // Wraps the same context so the caller can chain post-launch steps.
            return new PostActivityStarter(context);
        }
    }
}
