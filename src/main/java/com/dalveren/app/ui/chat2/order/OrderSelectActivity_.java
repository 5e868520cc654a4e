/*
 * Activity that shows the order tabs. It reads the shopId and userId extras into the base class's
 * fields before super.onCreate, and again whenever setIntent replaces the intent. Each
 * setContentView variant notifies the view notifier, so registered listeners can look up views
 * through internalFindViewById. IntentBuilder writes the same two extra keys and starts the
 * activity for a result, preferring a support fragment, then a framework fragment, then an
 * Activity context, then any context.
 */
package com.dalveren.app.ui.chat2.order;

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

public final class OrderSelectActivity_ extends OrderSelectBaseActivity implements
    HasViews {

  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle bundle) {
    // This activity's notifier is current throughout onBeforeCreate and super.onCreate, so
    // listeners registered then attach to it. The previous notifier is restored afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    onBeforeCreate(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void onBeforeCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, so shopId and userId are set before the base class builds its
    // content.
    readExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    readExtras();
  }

  /**
   * A missing key leaves that field unchanged, which is 0 on a fresh instance. The keys must match
   * the ones IntentBuilder writes.
   */
  private void readExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("shopId")) {
        shopId = (extras_.getInt("shopId"));
      }
      if (extras_.containsKey("userId")) {
        userId = (extras_.getInt("userId"));
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static OrderSelectActivity_.IntentBuilder intentBuilder(Context context) {
    return new OrderSelectActivity_.IntentBuilder(context);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<OrderSelectActivity_.IntentBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, OrderSelectActivity_.class);
    }

    public OrderSelectActivity_.IntentBuilder shopId(int shopId) {
      return super.extra("shopId", shopId);
    }

    public OrderSelectActivity_.IntentBuilder userId(int userId) {
      return super.extra("userId", userId);
    }

    /**
     * The request code reaches the fragment or activity branches. In the plain-context branch the
     * intent is started normally and no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
