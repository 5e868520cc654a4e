/*
 * Generated activity subclass that reads the shop and feed ids from the launching intent and
 * offers a builder for that intent. onCreate swaps in its own view notifier and reads the extras
 * before the base onCreate runs. Every setContentView variant fires that notifier after the base
 * call, and setIntent reads the extras again. IntentBuilder_ stores the ids under the keys the
 * reader looks up. It then starts the activity from a support fragment, a framework fragment, an
 * activity or a plain context.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;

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

public final class FeedsCommentActivity_
    extends FeedsCommentBaseActivity
    implements HasViews {

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Extras are read before super.onCreate, so shopId and feedId already hold the intent values
    // while the base class creates its content. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires only after the layout is in place, so listeners can find their views.
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static FeedsCommentActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new FeedsCommentActivity_.IntentBuilder_(context);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent replaces only the ids it contains; keys it lacks keep their earlier values.
    readIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, or without a key, the field keeps its earlier value, which is 0 if nothing
    // set it.
    if (extras_!= null) {
      if (extras_.containsKey("shopId")) {
        this.shopId = extras_.getInt("shopId");
      }
      if (extras_.containsKey("feedId")) {
        this.feedId = extras_.getLong("feedId");
      }
    }
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<FeedsCommentActivity_.IntentBuilder_> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, FeedsCommentActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes precedence, then a framework fragment, then the context. The
      // support-fragment path passes no launch options.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        // A context that is not an Activity falls back to startActivity, so requestCode is dropped
        // and no result comes back.
        if (context instanceof Activity) {
          Activity activity = ((Activity) context);
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * The keys "feedId" and "shopId" and their types (long and int) must match the getLong and
     * getInt calls in readIntentExtras.
     */
    public FeedsCommentActivity_.IntentBuilder_ feedId(long feedId) {
      return super.extra("feedId", feedId);
    }

    public FeedsCommentActivity_.IntentBuilder_ shopId(int shopId) {
      return super.extra("shopId", shopId);
    }
  }
}
