/*
 * Concrete viewer activity that copies the "videoURL" string extra into the inherited videoUrl
 * field and notifies its view listeners whenever a content view is set. The URL is read from the
 * intent in onCreate, before the base class runs its creation steps, and again each time setIntent
 * replaces the intent. IntentBuilder starts this activity with that extra through a support
 * fragment, a platform fragment or the context, tried in that order.
 */
package com.dalveren.app.ui.video;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

public final class VideoViewerActivity_ extends VideoViewerBaseActivity implements org.androidannotations.api.view.HasViews {
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The saved-state bundle is ignored, because the URL is always read from the current intent's
     * extras, and the platform keeps the intent across recreation.
     */
    private void restoreExtras(Bundle extras) {
        readVideoUrl();
    }

    public static VideoViewerActivity_.IntentBuilder builder(Context context) {
        return new VideoViewerActivity_.IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only during super.onCreate, so listeners that
        // register while the base class builds content attach to it; afterwards the previous
        // notifier is put back.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // This runs before super.onCreate so that videoUrl is already set when the base class
        // creates the viewer from it.
        restoreExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant fires the notifier after the hierarchy changes, so
        // listeners can look up views in the new layout.
        viewNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<VideoViewerActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, VideoViewerActivity_.class);
        }

        /**
         * A plain non-activity context cannot get a result back, so in that branch the activity is
         * only started and requestCode goes unused.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        /**
         * Stores the URL under the same "videoURL" key that readVideoUrl reads.
         */
        public VideoViewerActivity_.IntentBuilder videoUrl(String videoURL) {
            super.extra("videoURL", videoURL);
            return this;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readVideoUrl();
    }

    /**
     * videoUrl is left as it was when the intent has no extras or lacks the key, so a new intent
     * without "videoURL" keeps the previous URL.
     */
    private void readVideoUrl() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("videoURL")) {
                videoUrl = extras_.getString("videoURL");
            }
        }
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
}
