/*
 * Binds AndroidAnnotations view-change notification to a FeatureToggleSearchActivity and supplies
 * an intent builder that launches this class. onCreate makes the instance's own
 * OnViewChangedNotifier current while the superclass builds its content, so listeners registered
 * in that window attach to it. Each setContentView overload then fires the notifier once views
 * exist, so those listeners can find their views.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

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

public final class FeatureToggleActivity extends FeatureToggleSearchActivity implements HasViews {
    private final OnViewChangedNotifier viewState = new OnViewChangedNotifier();

    /**
     * HasViews lookup used by listeners during notification. T is inferred from the caller's
     * assignment, so a wrong view type fails there with a ClassCastException.
     */
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it displaced. Restoring it after super.onCreate
        // limits the swap to this activity's creation, so registrations made outside that window
        // still go to the outer notifier.
        OnViewChangedNotifier previousViewState = OnViewChangedNotifier.replaceNotifier(this.viewState);
        restoreExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewState);
    }

    private void restoreExtras(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification has to come after super.setContentView, because before the layout is
        // attached internalFindViewById would return null to every listener.
        this.viewState.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewState.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewState.notifyViewChanged(this);
    }

    public static FeatureToggleActivityBuilder createBuilder(Context context) {
        return new FeatureToggleActivityBuilder(context);
    }

    public static class FeatureToggleActivityBuilder extends ActivityIntentBuilder<FeatureToggleActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public FeatureToggleActivityBuilder(Context context) {
            super(context, FeatureToggleActivity.class);
        }

        /**
         * Launcher priority is support fragment, then platform fragment, then an Activity context.
         * The support-fragment call takes no options argument, so lastOptions is not applied on
         * that path.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // A non-Activity context cannot deliver a result, so the intent is started plainly
                // and requestCode has no effect.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
