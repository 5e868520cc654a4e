/*
 * Subclass of ResetPasswordActivity that copies intent extras into the parent's fields, passes one
 * activity result to onResultReceived, and fires view-changed callbacks after every
 * setContentView. The nested builder packs those extras into an intent and launches this class.
 * Extras are read in onCreate before super.onCreate runs, and again whenever setIntent replaces
 * the intent, so the parent always sees current values. A view notifier owned by this instance is
 * installed only while onCreate runs, so listeners registered then are called once content is set.
 */
package com.dalveren.app.ui.auth2.password.reset;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

public final class ResetPasswordActivity_ extends com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity
    implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Entry point for callers: returns a builder bound to the given context that targets this class.
   */
  public static com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder intentBuilder(
      Context context) {
    return new com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder(
        context);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1021 is handled here. Any other code ends after the parent's handling.
    switch (requestCode) {
      case 1021:
        Bundle resultData;
        // Null data and data without extras both fall back to an empty Bundle, so the lookup below
        // yields null instead of throwing.
        if (data == null) {
          resultData = new Bundle();
        } else {
          if (data.getExtras() == null) {
            resultData = new Bundle();
          } else {
            resultData = data.getExtras();
          }
        }

        onResultReceived(resultCode, resultData.getString("popData"));
        break;
    }
  }

  private void loadStateFromBundle(android.os.Bundle savedInstanceState) {
    loadExtras();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier so that listeners registered while the parent's onCreate
    // runs attach here. The previous notifier is restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Extras are loaded first so the fields are filled before the parent's onCreate uses them.
    // savedInstanceState itself is not read.
    loadStateFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The content now exists, so registered listeners can look up their views.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads extras from the replacement intent. Keys absent from it leave the current field
    // values untouched.
    loadExtras();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("accountInfo")) {
        loginId = ((String)( extras_.getString("accountInfo")));
      }
      if (extras_.containsKey("isBindingOngoing")) {
        // The isBindingOngoing extra is stored in isPhoneMode and isSwitchAccountOngoing in
        // isEmailMode. Both are read with getSerializable because the builder stores them as
        // Boolean objects.
        isPhoneMode = ((Boolean)( extras_.getSerializable("isBindingOngoing")));
      }
      if (extras_.containsKey("isSwitchAccountOngoing")) {
        isEmailMode = ((Boolean)( extras_.getSerializable("isSwitchAccountOngoing")));
      }
      if (extras_.containsKey("fromSource")) {
        fromSource = ((String)( extras_.getString("fromSource")));
      }
    }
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

  public static class ResetPasswordActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ResetPasswordActivityBuilder(Context context) {
      super(context, com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Launch preference is the support fragment, then the framework fragment, then the context
      // as an Activity.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity starts the screen without a result, so requestCode
            // is dropped and no result comes back.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * Each setter stores one extra under the same key that loadExtras reads, and returns this
     * builder for chaining.
     */
    public com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder accountInfo(String accountInfo) {
      return ((com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder) super.extra("accountInfo", accountInfo));
    }

    public com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder fromSource(String fromSource) {
      return ((com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder) super.extra("fromSource", fromSource));
    }

    public com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder isBindingOngoing(Boolean isBindingOngoing) {
      return ((com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder) super.extra("isBindingOngoing", isBindingOngoing));
    }

    public com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder isSwitchAccountOngoing(Boolean isSwitchAccountOngoing) {
      return ((com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_.ResetPasswordActivityBuilder) super.extra("isSwitchAccountOngoing", isSwitchAccountOngoing));
    }

  }

}
