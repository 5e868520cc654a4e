/*
 * Extends BaseSearchActivity so that its mode, image search URI and image search V2 flag are read
 * from the launching Intent's extras. A fluent IntentBuilder writes those same extras and starts
 * the activity. Extras are injected before the superclass onCreate, and again whenever setIntent
 * replaces the Intent. Each setContentView variant fires the view notifier after the content is
 * set, so listeners can look up views.
 */
package com.dalveren.app.ui.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class ImageSearchProxyActivity_ extends BaseSearchActivity
	implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The activity's notifier is current only during onCreate, so listeners registered there
    // attach to it; the previous notifier is restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    // Runs first so the fields already hold the extras by the time super.onCreate runs.
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.viewNotifier.notifyViewChanged(this);
  }

  private void init(Bundle savedInstanceState) {
    injectExtras();
  }

  private void injectExtras() {
    Bundle extras_ = getIntent().getExtras();
    // A missing extras bundle or a missing key leaves the field at its current value, so a key
    // absent from a new Intent does not clear the old value.
    if (extras_ != null) {
      if (extras_.containsKey("mode")) {
        mode = extras_.getInt("mode");
      }
      if (extras_.containsKey("imageSearchUri")) {
        imageSearchUri = extras_.getString("imageSearchUri");
      }
      if (extras_.containsKey("isImageSearchV2Flow")) {
        imageSearchV2Flow = extras_.getBoolean("isImageSearchV2Flow");
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras so the fields follow the replacement Intent.
    injectExtras();
  }

  public static ImageSearchProxyActivity_.IntentBuilder intentBuilder(Context context) {
    return new ImageSearchProxyActivity_.IntentBuilder(context);
  }

  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ImageSearchProxyActivity_.IntentBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, ImageSearchProxyActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Chooses the starter in priority order: a support fragment, then a platform fragment, then
      // an Activity context. A plain Context cannot receive results, so it starts the activity
      // without a request code.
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
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    public ImageSearchProxyActivity_.IntentBuilder setMode(int mode) {
      // The key strings here must match the ones read in injectExtras, or the value is dropped
      // when the activity starts.
      return ((ImageSearchProxyActivity_.IntentBuilder) super.extra("mode", mode));
    }

    public ImageSearchProxyActivity_.IntentBuilder setImageSearchUri(String imageSearchUri) {
      return ((ImageSearchProxyActivity_.IntentBuilder) super.extra("imageSearchUri", imageSearchUri));
    }

    public ImageSearchProxyActivity_.IntentBuilder setImageSearchV2Flow(boolean isImageSearchV2Flow) {
      return ((ImageSearchProxyActivity_.IntentBuilder) super.extra("isImageSearchV2Flow", isImageSearchV2Flow));
    }

  }
}
