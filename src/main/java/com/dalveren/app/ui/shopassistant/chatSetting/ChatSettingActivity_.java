/*
 * Subclass of ChatSettingBaseActivity that adds AndroidAnnotations view notification, result
 * dispatch and an intent builder. While onCreate runs, view listeners register on this activity's
 * own notifier. Each setContentView overload then fires that notifier so the listeners can find
 * their views. Results with request code 1 go to handleAutoReplyResult. IntentBuilder starts the
 * screen from a support fragment, a platform fragment, an activity or a plain context, in that
 * order of preference.
 */
package com.dalveren.app.ui.shopassistant.chatSetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSettingActivity_ extends ChatSettingBaseActivity implements org.androidannotations.api.view.HasViews {
  /**
   * Collects listeners registered during onCreate; every setContentView overload fires it after
   * the content is set.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static ChatSettingActivity_.IntentBuilder intentBuilder(Context context) {
    return new ChatSettingActivity_.IntentBuilder(context);
  }

  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 1 is handled here; any other code just reaches the superclass.
    switch(requestCode) {
      case 1:
        handleAutoReplyResult(resultCode, data);
        break;
    }
  }

  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back after super.onCreate, so only registrations made inside
    // this window reach this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    injectExtras(savedInstanceState);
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

  private void injectExtras(Bundle extras_) {
  }

  public static class IntentBuilder
    extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, ChatSettingActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // A support fragment wins over a platform fragment. With neither, an Activity context gets a
      // result through ActivityCompat, while any other context only starts the screen and no
      // result comes back.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          Context context_ = context;
          if (context_ instanceof Activity) {
            Activity fragmentActivity_ = ((Activity)context_);
            androidx.core.app.ActivityCompat.startActivityForResult(fragmentActivity_, intent, requestCode, lastOptions);
          } else {
            context_.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
