/*
 * Adds AndroidAnnotations view-change handling to DataStoreInspectorActivity, plus a builder that
 * launches this class for a result. The instance's notifier is made current only while the
 * superclass runs onCreate. It is fired after each setContentView overload, so listeners can
 * resolve views from the attached layout.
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

public final class NetworkConfigActivity extends DataStoreInspectorActivity implements HasViews {
    private final OnViewChangedNotifier viewState = new OnViewChangedNotifier();

    /**
     * Generic lookup for HasViews listeners. The result type comes from the call site, so a
     * mismatched type fails in the caller.
     */
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is put back after super.onCreate, which keeps the swap scoped to
        // this creation.
        OnViewChangedNotifier previousViewState = OnViewChangedNotifier.replaceNotifier(this.viewState);
        restoreExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewState);
    }

    private void restoreExtras(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners run only after the content is attached, because their lookups would find
        // nothing earlier.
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

    public static NetworkConfigActivityBuilder createBuilder(Context context) {
        return new NetworkConfigActivityBuilder(context);
    }

    public static class NetworkConfigActivityBuilder extends ActivityIntentBuilder<NetworkConfigActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public NetworkConfigActivityBuilder(Context context) {
            super(context, NetworkConfigActivity.class);
        }

        /**
         * Tries a support fragment, then a platform fragment, then an Activity context, so the
         * result returns to the most specific caller available. The support-fragment branch omits
         * lastOptions.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // Without an Activity there is nowhere to return a result, so the request code is
                // not used here.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
