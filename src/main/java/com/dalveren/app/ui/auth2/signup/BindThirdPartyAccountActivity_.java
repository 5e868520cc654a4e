/*
 * Extends BindThirdPartyAccountActivity with AndroidAnnotations plumbing. The static intent()
 * builder writes the email, hasPassword, maskedPhone, mToken and fromSource extras, and
 * loadExtraIntent_ copies them back into the base class's fields. onCreate loads those extras
 * before super.onCreate runs. Each setContentView overload then notifies this activity's
 * OnViewChangedNotifier so registered listeners bind to the new view hierarchy. The nested
 * builder's startForResult decides whether a fragment or the context performs the launch.
 */
package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class BindThirdPartyAccountActivity_ extends BindThirdPartyAccountActivity implements org.androidannotations.api.view.HasViews {

  /**
   * Per-activity notifier. Listeners attach to it only while onCreate has it swapped in as the
   * library's current notifier.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  public static com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.BindThirdPartyAccountIntentBuilder_ intent(
      Context context) {
    return new com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.BindThirdPartyAccountIntentBuilder_(
        context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier current, so anything registering a view listener during init_
    // or super.onCreate attaches here. The previous notifier is put back afterwards so other
    // components keep theirs.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Fields are filled from the extras first, so the base onCreate already sees email, mToken and
    // the rest.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying only after the layout is attached means the listeners' view lookups resolve
    // against it.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads extras from the replacement intent. A key missing from it leaves the earlier field
    // value in place rather than clearing it.
    loadExtraIntent_();
  }

  private void init_(Bundle savedInstanceState) {
    loadExtraIntent_();
  }

  private void loadExtraIntent_() {
    // getExtras() is null for an intent without extras, and then no field changes.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Keys must match the builder methods below: hasPassword(true) stores under "hasPassword"
      // and is read back here into the hasPassword field.
      if (extras.containsKey("email")) {
        email = extras.getString("email");
      }

      if (extras.containsKey("hasPassword")) {
        hasPassword = extras.getBoolean("hasPassword");
      }

      if (extras.containsKey("maskedPhone")) {
        maskedPhone = extras.getString("maskedPhone");
      }

      if (extras.containsKey("mToken")) {
        mToken = extras.getString("mToken");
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
    // Unchecked generic cast: a view of another type fails with ClassCastException where the
    // caller uses the result, not inside this method.
    return (T) findViewById(id);
  }

  /**
   * Fluent builder targeting this subclass. Each setter stores one extra and returns the builder
   * so calls chain.
   */
  public static class BindThirdPartyAccountIntentBuilder_
      extends org.androidannotations.api.builder.ActivityIntentBuilder<
          com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.BindThirdPartyAccountIntentBuilder_> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public BindThirdPartyAccountIntentBuilder_(Context context) {
      super(context, com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.class);
    }

    public com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.BindThirdPartyAccountIntentBuilder_ email(
        String value) {
      return super.extra("email", value);
    }

    public com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.BindThirdPartyAccountIntentBuilder_ hasPassword(
        boolean value) {
      return super.extra("hasPassword", value);
    }

    public com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.BindThirdPartyAccountIntentBuilder_ maskedPhone(
        String value) {
      return super.extra("maskedPhone", value);
    }

    public com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.BindThirdPartyAccountIntentBuilder_ mToken(
        String value) {
      return super.extra("mToken", value);
    }

    public com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_.BindThirdPartyAccountIntentBuilder_ fromSource(
        String value) {
      return super.extra("fromSource", value);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // The launch source is chosen in order: support fragment, platform fragment, Activity
      // context, plain context. With no fragment and an Activity context, ActivityCompat starts it
      // and the result returns to that activity.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        androidx.core.app.ActivityCompat.startActivityForResult(
            ((Activity) context), intent, requestCode, lastOptions);
      } else {
        // A plain Context has no result channel, so requestCode is dropped on this path.
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
