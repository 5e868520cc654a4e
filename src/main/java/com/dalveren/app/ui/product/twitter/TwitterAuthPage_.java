/*
 * Activity built on BaseTwitterAuthPage that fills url from the "twitterUrl" intent extra and
 * tells view-bound listeners each time content is set. Extras are read in onCreate before the base
 * class runs, and again whenever setIntent replaces the intent. TwitterAuthPageBuilder creates the
 * launching intent, stores the extra and starts the page, returning a result when the caller can
 * receive one.
 */
package com.dalveren.app.ui.product.twitter;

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

public final class TwitterAuthPage_
        extends BaseTwitterAuthPage
        implements HasViews {

    /**
     * Collects listeners registered while it is the current notifier during onCreate.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * savedInstanceState is ignored; the value is always taken from the current intent.
     */
    private void injectSavedExtras(Bundle savedInstanceState) {
        injectIntentExtras();
    }

    private void injectIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "twitterUrl" key, url keeps its existing value.
        if (extras_ != null) {
            if (extras_.containsKey("twitterUrl")) {
                url = extras_.getString("twitterUrl");
            }
        }
    }

    public static TwitterAuthPageBuilder intent(Context context) {
        return new TwitterAuthPageBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this page's notifier current so registrations made by the base onCreate land here;
        // extras go in first so the base class can already read url.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectSavedExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Fires after the views exist, so listeners can look them up through internalFindViewById.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so url follows the new intent.
        injectIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static class TwitterAuthPageBuilder
            extends ActivityIntentBuilder<TwitterAuthPageBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public TwitterAuthPageBuilder(Context context) {
            super(context, TwitterAuthPage_.class);
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context. Any
         * other context cannot deliver a result, so it falls back to startActivity and requestCode
         * goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public TwitterAuthPageBuilder setTwitterUrl(String twitterUrl) {
            // Stored under the same key that injectIntentExtras reads.
            super.extra("twitterUrl", twitterUrl);
            return this;
        }
    }

}
