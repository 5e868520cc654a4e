/*
 * Adds AndroidAnnotations plumbing and result routing to SignUpActivity2. intentBuilder() writes
 * the isFromSignInPage, acquisitionSource and fromSource extras, and loadExtraIntent_ stores them
 * in forceOnboarding, sourceTag and fromSource before super.onCreate and again on each setIntent.
 * Each setContentView overload notifies the activity's notifier. onActivityResult forwards results
 * to a handler chosen by request code.
 */
package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class SignUpActivity_ extends SignUpActivity2 implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Factory is named intentBuilder here, not intent as on the sibling activities, so callers must
   * use this name.
   */
  public static com.dalveren.app.ui.auth2.signup.SignUpActivity_.SignUpIntentBuilder intentBuilder(
      Context context) {
    return new com.dalveren.app.ui.auth2.signup.SignUpActivity_.SignUpIntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier current while init_ and super.onCreate run, so listeners
    // registered then attach to it, and restores the previous one after.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras populate the fields before the base onCreate reads its state.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reloads from the replacement intent, leaving any field whose key is absent unchanged.
    loadExtraIntent_();
  }

  private void init_(Bundle savedInstanceState) {
    loadExtraIntent_();
  }

  private void loadExtraIntent_() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Key and field names differ: isFromSignInPage feeds forceOnboarding and acquisitionSource
      // feeds sourceTag. Renaming a key means changing both this loader and the builder.
      if (extras.containsKey("isFromSignInPage")) {
        forceOnboarding = extras.getBoolean("isFromSignInPage");
      }
      if (extras.containsKey("acquisitionSource")) {
        sourceTag = extras.getString("acquisitionSource");
      }
      if (extras.containsKey("fromSource")) {
        fromSource = extras.getString("fromSource");
      }
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast to whatever type the caller expects.
    return (T) findViewById(id);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The base handler runs first, then the request code picks one handler. A result for code 31
    // goes only to handleRegisterResult, and a code not listed reaches none.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 30:
        handleSocialResult(resultCode, data);
        break;
      case 31:
        handleRegisterResult(resultCode, data);
        break;
      case 32:
        handleLoginResult(resultCode, data);
      default:
        break;
    }
  }

  /**
   * Chained builder whose three setters write the keys loadExtraIntent_ reads.
   */
  public static class SignUpIntentBuilder
      extends org.androidannotations.api.builder.ActivityIntentBuilder<
          com.dalveren.app.ui.auth2.signup.SignUpActivity_.SignUpIntentBuilder> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public SignUpIntentBuilder(Context context) {
      super(context, com.dalveren.app.ui.auth2.signup.SignUpActivity_.class);
    }

    public com.dalveren.app.ui.auth2.signup.SignUpActivity_.SignUpIntentBuilder isFromSignInPage(
        boolean value) {
      return super.extra("isFromSignInPage", value);
    }

    public com.dalveren.app.ui.auth2.signup.SignUpActivity_.SignUpIntentBuilder acquisitionSource(
        String value) {
      return super.extra("acquisitionSource", value);
    }

    public com.dalveren.app.ui.auth2.signup.SignUpActivity_.SignUpIntentBuilder fromSource(String value) {
      return super.extra("fromSource", value);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Support fragment first, then platform fragment, then an Activity context via
      // ActivityCompat, so the launched screen's result returns to whichever of these started it.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        androidx.core.app.ActivityCompat.startActivityForResult(
            ((Activity) context), intent, requestCode, lastOptions);
      } else {
        // Fallback for a non-Activity context, where no result can be delivered.
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
