/*
 * Extends ScannerActivity to bind its views through a notifier and to offer a builder for starting
 * it. onCreate makes its notifier current only while the parent's onCreate runs, so listeners
 * registered then attach to it. Every setContentView overload then fires the notifier so those
 * listeners can look up views. IntentBuilder.startForResult picks a launcher: a support fragment
 * first, then a platform fragment, then an activity context, and otherwise a plain startActivity.
 * Unlike the refund activity, it reads nothing from the intent or the saved state.
 */
package com.dalveren.app.ui.scanner;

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

public final class ScannerActivity_
    extends ScannerActivity
    implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is saved here and put back after super.onCreate, so the swap lasts
    // only for this call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    initFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

  private void initFromBundle(Bundle bundle) {
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<IntentBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, ScannerActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Support-fragment launches omit lastOptions; the platform-fragment and activity paths pass
      // it through.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // A non-activity context cannot get a result back, so requestCode is ignored and the
            // activity is just started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
