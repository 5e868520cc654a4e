/*
 * Opens the email notification settings screen and feeds the view-binding hooks it needs. During
 * onCreate it installs its own notifier, so listeners registered while the base class creates
 * content attach to this activity, and then it restores the previous notifier. Each setContentView
 * override then notifies those listeners, which can look up views through internalFindViewById.
 * The nested builder makes an intent aimed at this class and starts it from the best caller
 * available.
 */
package com.dalveren.app.ui.setting.emailnotification;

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

public final class EmailNotificationActivity_ extends EmailNotificationBaseActivity implements HasViews {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static EmailNotificationActivityBuilder builder(Context context) {
        return new EmailNotificationActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier has to be current before super.onCreate, because listener registrations
        // made while the base class builds its content go to whatever notifier is current at that
        // moment. Restoring it afterwards leaves the shared notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // injectExtras_ has an empty body, so no extras or saved state are read here.
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectExtras_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // The notification comes after the content is set, so listeners look up views that already
        // exist.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams param) {
        super.setContentView(view, param);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class EmailNotificationActivityBuilder extends ActivityIntentBuilder<EmailNotificationActivityBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public EmailNotificationActivityBuilder(Context context) {
            super(context, EmailNotificationActivity_.class);
        }

        /**
         * The caller is chosen in this order: support fragment, then platform fragment, then an
         * Activity context. A context that is not an Activity cannot receive a result, so it falls
         * back to a plain startActivity and requestCode is not used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
