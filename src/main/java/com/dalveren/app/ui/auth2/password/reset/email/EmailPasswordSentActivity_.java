/*
 * Subclass of ResetPasswordEmailActivity whose only intent extra is email, copied into the
 * parent's field during onCreate and on every setIntent. The nested builder puts that extra on an
 * intent and starts this class. View-changed listeners fire after each setContentView, through a
 * notifier that is installed only while onCreate runs.
 */
package com.dalveren.app.ui.auth2.password.reset.email;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

public final class EmailPasswordSentActivity_ extends com.dalveren.app.ui.auth2.password.reset.email.ResetPasswordEmailActivity
    implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Returns a builder that targets this class for the given context.
   */
  public static com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_.EmailPasswordSentActivityBuilder intentBuilder(
      Context context) {
    return new com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_.EmailPasswordSentActivityBuilder(
        context);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    // Lets notifier listeners look up views in this activity's content.
    return findViewById(id);
  }

  private void loadStateFromBundle(android.os.Bundle savedInstanceState) {
    loadExtras();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier catches listeners registered during the parent's onCreate. The caller's
    // notifier is restored right after.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // email is set before super.onCreate runs.
    loadStateFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies listeners once the views from the layout can be found.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // If the new intent has no email extra, email keeps its previous value.
    loadExtras();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    // A missing extras bundle or a missing email key leaves email unchanged.
    if (extras_ != null) {
      if (extras_.containsKey("email")) {
        email = ((String)( extras_.getString("email")));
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

  public static class EmailPasswordSentActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_.EmailPasswordSentActivityBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public EmailPasswordSentActivityBuilder(Context context) {
      super(context, com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Launch order is the support fragment, then the framework fragment, then the context. Only
      // an Activity context can receive a result.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A plain context ignores requestCode and starts the activity without expecting a
            // result.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * Stores email under the key that loadExtras reads, and returns the builder for chaining.
     */
    public com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_.EmailPasswordSentActivityBuilder email(String email) {
      return ((com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_.EmailPasswordSentActivityBuilder) super.extra("email", email));
    }

  }

}
