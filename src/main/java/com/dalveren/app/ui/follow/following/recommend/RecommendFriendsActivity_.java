/*
 * Extends RecommendFriendsBaseActivity to fill its friendsType and friendCount fields from intent
 * extras, and supplies an IntentBuilder that writes those same extras. onCreate reads the extras
 * before calling the base onCreate, so the fields already hold them while the base class runs.
 * setIntent reads them again. Each setContentView override notifies viewChangedNotifier_ after the
 * content is set, so registered listeners can look up the new views.
 */
package com.dalveren.app.ui.follow.following.recommend;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class RecommendFriendsActivity_ extends RecommendFriendsBaseActivity
    implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * The saved state bundle is ignored, and the values always come from the current intent.
   */
  private void initFromBundle(Bundle bundle) {
    readIntentExtras();
  }

  /**
   * Only keys present in the extras overwrite the fields. A missing key, or a missing bundle,
   * leaves the previous value, which is 0 on first start.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    Bundle bundle_ = intent.getExtras();
    if (bundle_ != null) {
      if (bundle_.containsKey("friends_type")) {
        friendsType = bundle_.getInt("friends_type");
      }
      if (bundle_.containsKey("friend_count")) {
        friendCount = bundle_.getInt("friend_count");
      }
    }
  }

  public static IntentBuilder builder(Context context) {
    return new IntentBuilder(context);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier current for the duration of onCreate, so any listener
    // registered while the base class builds the screen attaches to it. The previous notifier is
    // restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    initFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    readIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }

  public static class IntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

    private androidx.fragment.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, RecommendFriendsActivity_.class);
    }

    /**
     * Chooses how to launch: through the support fragment first, then the platform fragment, then
     * the context if it is an Activity. Each of these returns a result for requestCode. A context
     * that is not an Activity gets a plain startActivity, so no result comes back.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * These keys must match the ones readIntentExtras looks up, "friend_count" and "friends_type".
     */
    public IntentBuilder friendCount(int friendCount) {
      return super.extra("friend_count", friendCount);
    }

    public IntentBuilder friendsType(int friendsType) {
      return super.extra("friends_type", friendsType);
    }
  }
}
