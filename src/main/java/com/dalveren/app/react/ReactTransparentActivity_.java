/*
 * Activity subclass that fills its launch fields from Intent extras and tells AndroidAnnotations
 * view listeners when its content view is set. Extras are read in onCreate before the base class
 * runs, and again whenever setIntent replaces the intent, so a later intent overwrites only the
 * keys it carries. The nested IntentBuilder_ writes those same extras. It starts the activity from
 * a support fragment, a framework fragment or a context, in that order of preference.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReactTransparentActivity_ extends BaseMediaActivity
    implements HasViews, com.dalveren.react.sdk.activity.ReactTransparentActivity {

  /**
   * This instance's own notifier. Listeners registered while it is installed in onCreate are
   * called from each setContentView override.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs this instance's notifier and returns the one it displaced, so
    // anything registered during init_ and super.onCreate lands here. Restoring the old notifier
    // afterwards leaves other activities with their own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Extras are read before super.onCreate so the base class already sees the launch values.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Listeners are notified after the base call, once the layout is attached, so they can find
    // their views through internalFindViewById.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // The extras are re-read after the new intent is stored, since readIntentExtras reads from
    // getIntent(). Keys missing from the new intent keep their earlier values.
    readIntentExtras();
  }

  /**
   * A field is overwritten only when its key is present, and a null extras bundle changes nothing.
   * The keys must match the IntentBuilder_ methods below.
   */
  private void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("moduleName")) {
        moduleName = extras_.getString("moduleName");
      }
      if (extras_.containsKey("bundleName")) {
        bundleName = extras_.getString("bundleName");
      }
      if (extras_.containsKey("propsEvent")) {
        propsEvent = extras_.getString("propsEvent");
      }
      if (extras_.containsKey("pushData")) {
        pushData = extras_.getString("pushData");
      }
      if (extras_.containsKey("secure")) {
        secure = extras_.getBoolean("secure");
      }
      if (extras_.containsKey("processingIndicator")) {
        processingIndicator = extras_.getInt("processingIndicator");
      }
      if (extras_.containsKey("enterType")) {
        enterType = extras_.getInt("enterType");
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Delegates to the activity's own lookup, so an id that is not in the current content view
    // gives null.
    return findViewById(id);
  }

  /**
   * Launch entry point: chain the extra setters on the returned builder, then start it.
   */
  public static ReactTransparentActivity_.IntentBuilder_ intent(Context context) {
    return new ReactTransparentActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends org.androidannotations.api.builder.ActivityIntentBuilder<ReactTransparentActivity_.IntentBuilder_> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, ReactTransparentActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes precedence over a framework fragment, which takes precedence over
      // the context. This branch passes no options bundle, while the others pass lastOptions.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // A context that is not an Activity cannot receive a result, so requestCode is dropped
          // and a plain start is made.
          context.startActivity(intent, lastOptions);
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * Each setter stores one extra under the key that readIntentExtras looks for, and returns this
     * builder for chaining.
     */
    public ReactTransparentActivity_.IntentBuilder_ enterType(int enterType) {
      return super.extra("enterType", enterType);
    }

    public ReactTransparentActivity_.IntentBuilder_ moduleName(String moduleName) {
      return super.extra("moduleName", moduleName);
    }

    public ReactTransparentActivity_.IntentBuilder_ processingIndicator(int processingIndicator) {
      return super.extra("processingIndicator", processingIndicator);
    }

    public ReactTransparentActivity_.IntentBuilder_ propsEvent(String propsEvent) {
      return super.extra("propsEvent", propsEvent);
    }

    public ReactTransparentActivity_.IntentBuilder_ pushData(String pushData) {
      return super.extra("pushData", pushData);
    }

    public ReactTransparentActivity_.IntentBuilder_ secure(boolean secure) {
      return super.extra("secure", secure);
    }
  }
}
