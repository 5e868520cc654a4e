/*
 * Subclass of PasswordResetRouterActivity that fills the parent's email, phone, isEmailFlow and
 * fromSource fields from intent extras, and provides a builder that launches it. Extras are copied
 * before the parent's onCreate runs, and again each time setIntent replaces the intent. A notifier
 * owned by this instance is installed only while onCreate runs. It fires after every
 * setContentView so registered listeners can find their views.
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

public final class ResetPasswordProxyActivity_ extends PasswordResetRouterActivity
    implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Returns a builder for launching this class from the given context.
   */
  public static com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder intentBuilder(
      Context context) {
    return new com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder(
        context);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void loadStateFromBundle(android.os.Bundle savedInstanceState) {
    loadExtras();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Listeners registered during the parent's onCreate attach to this activity's notifier. The
    // earlier notifier is put back afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Fields are set from extras before the parent's onCreate reads them. The saved-state bundle
    // is ignored.
    loadStateFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Lets listeners bind to the views the new content provides.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Keys missing from the new intent leave the old field values in place.
    loadExtras();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("email")) {
        email = ((String)( extras_.getString("email")));
      }
      if (extras_.containsKey("phone")) {
        phone = ((String)( extras_.getString("phone")));
      }
      if (extras_.containsKey("shouldMask")) {
        // The shouldMask extra is stored in isEmailFlow. When the key is absent, the field keeps
        // its existing value.
        isEmailFlow = ((boolean)( extras_.getBoolean("shouldMask")));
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

  public static class ResetPasswordProxyActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ResetPasswordProxyActivityBuilder(Context context) {
      super(context, com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment first, then the framework fragment, then the context itself.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // With a context that is not an Activity, the activity starts without a result, so
            // requestCode has no effect.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * Setters write extras under the keys that loadExtras reads, and return this builder for
     * chaining.
     */
    public com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder email(String email) {
      return ((com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder) super.extra("email", email));
    }

    public com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder phone(String phone) {
      return ((com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder) super.extra("phone", phone));
    }

    /**
     * Stored as a primitive boolean, matching the getBoolean read in loadExtras.
     */
    public com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder shouldMask(boolean shouldMask) {
      return ((com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_.ResetPasswordProxyActivityBuilder) super.extra("shouldMask", shouldMask));
    }

  }

}
