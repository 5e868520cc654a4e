/*
 * Extends OtpFlowActivity with AndroidAnnotations view-change notification and a typed Intent
 * builder. The builder stores a requestData string extra and starts the activity from a support
 * fragment, a platform fragment, an activity or a plain context. The extra is copied into the
 * inherited requestData field during creation and again whenever setIntent swaps in a new intent.
 * Each setContentView variant fires the notifier, so listeners bind views only after a layout
 * exists.
 */
package com.dalveren.app.ui.auth2;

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

public final class OtpV4SharedServiceProxyActivity_ extends OtpFlowActivity implements HasViews {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static class OtpV4Builder extends ActivityIntentBuilder<OtpV4Builder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OtpV4Builder(Context context) {
            super(context, OtpV4SharedServiceProxyActivity_.class);
        }

        public OtpV4Builder requestData(String str) {
            super.extra("requestData", str);
            return this;
        }

        /**
         * The launcher is chosen in this order. Only the support-fragment path drops lastOptions.
         * A context that is not an Activity cannot receive a result, so it falls back to a plain
         * startActivity and the request code i is ignored.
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

    public static OtpV4Builder builder(Context context) {
        return new OtpV4Builder(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change notifications to this activity's notifier during creation
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // The extra is read before super.onCreate, so the parent's creation logic already sees
        // requestData.
        restoreFromBundle(bundle);
        super.onCreate(bundle);
        // Putting the previous notifier back stops listeners registered after creation from
        // attaching to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void restoreFromBundle(Bundle bundle) {
        readRequestData();
    }

    private void readRequestData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // If the key is absent, requestData keeps its earlier value instead of being cleared. If
        // there are no extras at all, nothing changes.
        if (extras.containsKey("requestData")) {
            this.requestData = extras.getString("requestData");
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Reading the extra again lets a replacement intent overwrite the stored requestData. The
        // old value survives if the new intent lacks the key.
        super.setIntent(intent);
        readRequestData();
    }

    /**
     * Notifying after the layout is set lets listeners find views through internalFindViewById,
     * which returns null before any content exists.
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
