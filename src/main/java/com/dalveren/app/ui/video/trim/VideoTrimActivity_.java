/*
 * Launches and prepares the trim screen. onCreate installs its own view-change notifier for the
 * length of the base onCreate, and reads the "videoURL" extra into stoppedVideo before the base
 * creation runs. Every setContentView variant then tells the listeners registered on that notifier
 * that views are available. The nested IntentBuilder builds the launching intent and stores the
 * video location under the same key. It starts the screen from a support fragment, a framework
 * fragment, an activity or a plain context, in that order of preference.
 */
package com.dalveren.app.ui.video.trim;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoTrimActivity_ extends VideoTrimActivity
    implements HasViews {

  private final OnViewChangedNotifier viewChangedHolder = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The earlier notifier is put back after super.onCreate, so the swap lasts only for this
    // activity's creation.
    final OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(this.viewChangedHolder);
    // Extras are read before super.onCreate so stoppedVideo is already set when the base creation
    // path builds content from it.
    restoreState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHolder);
  }


  private void restoreState(Bundle savedInstanceState) {
    this.readIntentExtras();
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent re-reads the extras. If it lacks the key, stoppedVideo keeps its
    // previous value.
    this.readIntentExtras();
  }

  private void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras bundle or no "videoURL" key, stoppedVideo is left untouched.
    if (extras_!= null) {
      if (extras_.containsKey("videoURL")) {
        this.stoppedVideo = ((String) extras_.getString("videoURL"));
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Listeners are notified only after the base call has put the views in place, so their lookups
    // find them.
    this.viewChangedHolder.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.viewChangedHolder.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.viewChangedHolder.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static VideoTrimActivity_.IntentBuilder createBuilder(Context context) {
    return new VideoTrimActivity_.IntentBuilder(context);
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<VideoTrimActivity_.IntentBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, VideoTrimActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The first non-null target wins: support fragment, then framework fragment, then an
      // activity context, then any other context.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // A context that is not an activity cannot receive a result, so requestCode is dropped
            // here and a plain start is used.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public VideoTrimActivity_.IntentBuilder setVideoURL(String videoURL) {
      // Uses the same key that readIntentExtras looks for, so the value set here becomes
      // stoppedVideo in the started activity.
      super.extra("videoURL", videoURL);
      return this;
    }

  }

}
