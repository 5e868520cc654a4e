/*
 * Extends `AccountSettingsActivity` with AndroidAnnotations view wiring and a typed intent
 * builder. During `onCreate` it temporarily installs its own `OnViewChangedNotifier`, so listeners
 * registered in the superclass creation attach here. Each `setContentView` overload then notifies
 * those listeners once the layout is attached. The screen takes no intent extras, so
 * `injectExtras` is empty.
 */
package com.dalveren.app.ui.myaccount;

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

public final class MyAccountActivity_ extends AccountSettingsActivity implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static MyAccountActivityBuilder createIntentBuilder(Context context) {
    return new MyAccountActivityBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap covers only the superclass creation; the previous notifier is restored right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // No-op, kept in the position where extras would have to be read before `super.onCreate`.
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires after the layout is set, so listeners resolve views that now exist.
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
   * Reads nothing; any new extra would have to be read here to be ready before `super.onCreate`.
   */
  private void injectExtras(Bundle savedInstanceState) {}

  public static class MyAccountActivityBuilder
      extends ActivityIntentBuilder<MyAccountActivityBuilder> {

    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public MyAccountActivityBuilder(Context context) {
      super(context, MyAccountActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support-fragment path ignores `lastOptions`, unlike the other paths.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        // With a plain context there is no caller to receive a result, so `requestCode` is not
        // used.
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
