/*
 * Extends `PhoneSettingsActivity` with AndroidAnnotations wiring. Its `onCreate` swaps in this
 * activity's `OnViewChangedNotifier` around the superclass creation and then restores the previous
 * one. After any `setContentView` overload it tells listeners the views are attached. The nested
 * builder targets this class and starts it for a result through whichever launcher it holds. No
 * extras are read.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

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

public final class PhoneSettingsActivity_ extends PhoneSettingsActivity implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static PhoneSettingsActivityBuilder createIntentBuilder(Context context) {
    return new PhoneSettingsActivityBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While this notifier is current, view listeners created during `super.onCreate` register with
    // it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Empty hook, called before creation so that any extras would be in place first.
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the layout is attached lets listeners look up their views by id.
    viewNotifier.notifyViewChanged(this);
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

  /**
   * Does nothing, because this screen defines no extras.
   */
  private void injectExtras(Bundle savedInstanceState) {}

  public static class PhoneSettingsActivityBuilder
      extends ActivityIntentBuilder<PhoneSettingsActivityBuilder> {

    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public PhoneSettingsActivityBuilder(Context context) {
      super(context, PhoneSettingsActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch preference order: support fragment, platform fragment, activity, then plain
      // context.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        // A bare context cannot get a result, so `requestCode` is lost on this path.
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
