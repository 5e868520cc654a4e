/*
 * Activity subclass of InstagramActivity that reads an "instagramUrl" extra into the inherited url
 * field and tells registered view listeners whenever a content view is set. Its builder puts that
 * extra on an Intent and starts the page, choosing a fragment or activity so that a result comes
 * back to the caller. onCreate reads the extras before the parent's onCreate runs, and setIntent
 * reads them again.
 */
package com.dalveren.app.instagram;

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

public final class InstagramAuthPage_
    extends InstagramActivity
    implements HasViews {
    /**
     * Per-instance notifier: listeners registered while it is installed during onCreate are told
     * each time a content view is set.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static InstagramAuthPageBuilder builder(Context context) {
        return new InstagramAuthPageBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier makes listeners registered during init_ and the parent's
        // onCreate attach to this activity, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent overwrites url only if it carries the key; otherwise the earlier value
        // remains.
        readIntentExtras();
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

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("instagramUrl")) {
                url = extras_.getString("instagramUrl");
            }
        }
    }

    public static class InstagramAuthPageBuilder
        extends ActivityIntentBuilder<InstagramAuthPageBuilder>  {
        private Fragment fragment_;
    /**
     * Compatibility mode: androidx.fragment.app.Fragment instead of android.app.Fragment
     * */
        private androidx.fragment.app.Fragment supportFragment_;

        public InstagramAuthPageBuilder(Context context) {
            super(context,InstagramAuthPage_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, then platform fragment, then an Activity
            // context, then any other context, where startActivity runs without the request code,
            // so no result returns.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.
                        startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.
                            startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                    } else {
                        context.
                            startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under the same key that readIntentExtras looks up, so the started page
         * receives it in url.
         */
        public InstagramAuthPageBuilder url(String instagramUrl) {
            super.extra("instagramUrl", instagramUrl);
            return this;
        }
    }
}
