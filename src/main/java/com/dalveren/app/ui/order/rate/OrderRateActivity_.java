package com.dalveren.app.ui.order.rate;

import android.app.Activity;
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
 * Reads the source, orderId, shopId and userId extras, and notifies view listeners each time content is set.
 */
public final class OrderRateActivity_ extends OrderRateActivity implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Extras are read before the base onCreate runs, so the rating list is built for this order.
    loadExtras();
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

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    loadExtras();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("source")) {
        this.source = extras_.getInt("source");
      }
      if (extras_.containsKey("orderId")) {
        this.orderId = extras_.getLong("orderId");
      }
      if (extras_.containsKey("shopId")) {
        this.shopId = extras_.getInt("shopId");
      }
      if (extras_.containsKey("userId")) {
        this.userId = extras_.getInt("userId");
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

    public IntentBuilder(Context context) {
      super(context, OrderRateActivity_.class);
    }

    public IntentBuilder source(int source) {
      return super.extra("source", source);
    }

    public IntentBuilder orderId(long orderId) {
      return super.extra("orderId", orderId);
    }

    public IntentBuilder shopId(int shopId) {
      return super.extra("shopId", shopId);
    }

    public IntentBuilder userId(int userId) {
      return super.extra("userId", userId);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
