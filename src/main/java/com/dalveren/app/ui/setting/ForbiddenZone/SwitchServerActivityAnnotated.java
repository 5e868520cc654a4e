/*
 * Subclass of SwitchServerActivity that adds AndroidAnnotations view notification and an intent
 * builder targeting this subclass. While super.onCreate runs, the instance's own notifier is
 * current, so listeners registered then attach to it. Each setContentView overload fires it after
 * the content is attached.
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

public final class SwitchServerActivityAnnotated extends SwitchServerActivity implements HasViews {
    private final OnViewChangedNotifier viewState = new OnViewChangedNotifier();

    public <T extends View> T internalFindViewById(int viewId) {
        // Lookup used by listeners; the view type is whatever the caller assigns the result to.
        return findViewById(viewId);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The notifier displaced here is restored right after super.onCreate.
        OnViewChangedNotifier previousViewState = OnViewChangedNotifier.replaceNotifier(this.viewState);
        restoreExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewState);
    }

    private void restoreExtras(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        // Fired only after attachment, since listeners resolve views at that moment.
        super.setContentView(layoutResID);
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

    public static SwitchServerActivityBuilder createBuilder(Context context) {
        return new SwitchServerActivityBuilder(context);
    }

    public static class SwitchServerActivityBuilder extends ActivityIntentBuilder<SwitchServerActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SwitchServerActivityBuilder(Context context) {
            // The builder targets this subclass, so a screen launched through it carries the
            // notifier handling.
            super(context, SwitchServerActivityAnnotated.class);
        }

        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a platform fragment, then an Activity context.
            // The support-fragment path passes no lastOptions.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // There is no Activity to receive a result, so this starts the intent without a
                // request code.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
