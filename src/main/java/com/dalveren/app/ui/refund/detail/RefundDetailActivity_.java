/*
 * Extends RefundDetailActivity to read orderId and shopId from the launching intent and to bind
 * views through a notifier. onCreate makes its own notifier current only while the parent's
 * onCreate runs, so listeners registered then attach to it. Each setContentView overload then
 * fires that notifier so those listeners can look up views. The static intent() returns a builder
 * whose startForResult launches this activity from a support fragment, a platform fragment, an
 * activity or a plain context, in that order of preference.
 */
package com.dalveren.app.ui.refund.detail;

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

/**
 * The refund activity with intent extras and view binding added; see the file overview for how
 * they work.
 */
public final class RefundDetailActivity_
    extends RefundDetailActivity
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
    // The extras are loaded before super.onCreate, so orderId and shopId are already set when the
    // parent builds its content.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    initFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier limits the swap to this onCreate call, so later
    // registrations are not tied to this activity.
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

  @Override
  public void setIntent(Intent newIntent) {
    // Replacing the intent reloads the ids; a key missing from the new intent leaves the old value
    // in place.
    super.setIntent(newIntent);
    loadExtras();
  }

  // Reads the order and shop ids passed as intent extras
  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras at all, both ids keep their current values, which is 0 on a first launch.
    if (extras_!= null) {
      if (extras_.containsKey("orderId")) {
        this.orderId = ((long) extras_.getLong("orderId"));
      }
      if (extras_.containsKey("shopId")) {
        this.shopId = ((int) extras_.getInt("shopId"));
      }
    }
  }

  private void initFromBundle(Bundle bundle) {
    loadExtras();
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<IntentBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, RefundDetailActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // On the support-fragment path lastOptions is not passed; the other two result-capable paths
      // pass it.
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
            // A context that is not an activity cannot receive a result, so requestCode is dropped
            // and the activity is only started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
