/*
 * BadgeDetailActivity subclass that reads the badgeData extra and offers an intent builder for
 * starting the screen. onCreate installs a private notifier, loads the extras and then runs the
 * parent's creation, so badgeData is set before onCreateContent builds the view. Each
 * setContentView variant fires the notifier afterwards. setIntent reloads the extras, so a
 * replacement intent updates badgeData. Start the screen with intentBuilder(context), then
 * badgeData(json), then a start call.
 */
package com.dalveren.app.ui.tracklog;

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

public final class TrackBadgeDetailActivity_ extends BadgeDetailActivity
    implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static TrackBadgeDetailActivity_.IntentBuilder intentBuilder(Context context) {
    return new TrackBadgeDetailActivity_.IntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier stays current for the whole parent onCreate and is restored afterwards, so
    // listeners registered during creation attach to this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Must come before super.onCreate, because the parent's creation builds the view from
    // badgeData.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    loadIntentExtras();
  }

  @Override
  public void setContentView(final int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(final View view, final ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    loadIntentExtras();
  }

  @SuppressWarnings({"uncheck", "unchecked"})
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void loadIntentExtras() {
    Bundle extras = getIntent().getExtras();
    // With no extras, or with no badgeData key, the existing badgeData value is kept rather than
    // cleared.
    if (extras == null) {
      return;
    }
    if (extras.containsKey("badgeData")) {
      this.badgeData = extras.getString("badgeData");
    }
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<IntentBuilder> {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, TrackBadgeDetailActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Start target in order of precedence: a support fragment first, then a platform fragment,
      // then the context itself.
      if (supportFragment != null) {
        // This branch passes no launch options, unlike the other branches, which pass lastOptions.
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // A context that is not an Activity cannot receive a result, so it starts the activity
          // normally and requestCode is not used.
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

    public TrackBadgeDetailActivity_.IntentBuilder badgeData(String badgeData) {
      // Stores the JSON under the same badgeData key that loadIntentExtras reads.
      return super.extra("badgeData", badgeData);
    }
  }
}
