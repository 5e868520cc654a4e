package com.dalveren.app.ui.shopassistant.shopProfile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The shop profile screen as the SHOP_PROFILE route starts it: its views are looked up through its own
 * notifier once the content is set.
 */
public final class ShopProfileActivity_ extends ShopProfileView implements HasViews {
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static ShopProfileActivity_.IntentBuilder intentBuilder(Context context) {
    return new ShopProfileActivity_.IntentBuilder(context);
  }

  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

    public IntentBuilder(Context context) {
      super(context, ShopProfileActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (context instanceof Activity) {
        androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
