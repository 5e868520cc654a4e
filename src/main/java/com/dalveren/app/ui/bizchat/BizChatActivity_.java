/*
 * A BizChatActivity subclass built on AndroidAnnotations. It reads the "biz_id" and "conv_id"
 * intent extras into bizId and convId before the parent's onCreate runs, and reads them again
 * whenever setIntent replaces the intent. After every setContentView it notifies view-changed
 * listeners with this activity. It routes request code 4 to onImagesPicked, and IntentBuilder
 * launches the activity with the same extra keys.
 */
package com.dalveren.app.ui.bizchat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BizChatActivity_ extends BizChatActivity implements HasViews {
  /**
   * This notifier is the current one only for the span of onCreate and is notified after each
   * setContentView.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @SuppressWarnings("unused")
  private void injectExtras_(Bundle extras_) {
    // The saved-state bundle passed in is not read; the extras come from the intent.
    loadExtras();
  }

  private void loadExtras() {
    // Null extras skip everything, and an absent key leaves its field at its existing value
    // instead of resetting it.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("biz_id")) {
        // If "biz_id" holds something other than an int, Bundle.getInt yields 0.
        bizId = extras_.getInt("biz_id");
      }
      if (extras_.containsKey("conv_id")) {
        convId = extras_.getLong("conv_id");
      }
    }
  }

  @SuppressWarnings("unused")
  public static BizChatActivity_.IntentBuilder intentBuilder(Context context) {
    return new BizChatActivity_.IntentBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // This cast is unchecked: asking for the wrong view type fails with ClassCastException where
    // the result is used.
    return (T)findViewById(id);
  }

  @Override
  public void onActivityResult(int requestCode_, int resultCode_, Intent data_) {
    // Super runs first so the parent's handling still happens; then code 4, and only 4, goes to
    // onImagesPicked whatever the result code.
    super.onActivityResult(requestCode_, resultCode_, data_);
    if (requestCode_ == 4) {
      onImagesPicked(resultCode_, data_);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The order matters: the notifier is installed and the extras are loaded before
    // super.onCreate, so bizId and convId are set when the parent runs. The previous notifier is
    // restored afterwards.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent's extras overwrite bizId and convId; keys absent from it keep the old
    // values.
    loadExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams lp) {
    super.setContentView(view, lp);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<BizChatActivity_.IntentBuilder> {
    private androidx.fragment.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, BizChatActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // The launch tries the support fragment first, then the platform fragment, then an Activity
      // context through ActivityCompat. A non-Activity context falls back to startActivity, which
      // takes no request code, so no result comes back.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    public BizChatActivity_.IntentBuilder withBizId(int bizId) {
      // This is stored as an int to match the getInt in loadExtras.
      super.extra("biz_id", bizId);
      return this;
    }

    public BizChatActivity_.IntentBuilder withConvId(long convId) {
      // conv_id must stay a long, because loadExtras reads it with getLong.
      super.extra("conv_id", convId);
      return this;
    }
  }
}
