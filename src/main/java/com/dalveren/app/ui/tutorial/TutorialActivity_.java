/*
 * Concrete tutorial activity with AndroidAnnotations wiring. Results for request code 20122 go to
 * finishOnResult. Its own view notifier is installed during onCreate and notified after every
 * setContentView. An intent builder starts it for a result from a support fragment, a framework
 * fragment or an activity.
 */
package com.dalveren.app.ui.tutorial;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialActivity_ extends TutorialBaseActivity
    implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  /**
   * Entry point for callers; the returned builder's intent targets this class.
   */
  public static TutorialActivity_.TutorialActivityBuilder newBuilder(Context context) {
    return new TutorialActivity_.TutorialActivityBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 20122 is handled here; results for any other code reach the superclass and
    // nothing else.
    switch (requestCode) {
      case 20122:
        finishOnResult(resultCode);
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored right after super.onCreate, keeping viewNotifier current
    // only while creation runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  private void injectExtras(Bundle savedInstanceState) {}

  /**
   * Intent builder bound to TutorialActivity_. The intent and options come from
   * ActivityIntentBuilder, and the fragment fields decide which component receives the result.
   */
  public static class TutorialActivityBuilder
      extends ActivityIntentBuilder<TutorialActivity_.TutorialActivityBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public TutorialActivityBuilder(Context context) {
      super(context, TutorialActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Precedence is support fragment, then framework fragment, then an Activity context. Any
      // other context, such as an application context, can only use startActivity, so no result
      // comes back.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
