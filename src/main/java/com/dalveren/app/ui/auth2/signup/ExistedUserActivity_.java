/*
 * Adds AndroidAnnotations plumbing to ExistedUserActivity. intent() returns a builder that writes
 * the userData, isReclaimNotAllowed and fromSource extras. loadExtraIntent_ reads them back into
 * fields before super.onCreate and again on every setIntent. Each setContentView overload notifies
 * the activity's notifier so listeners registered during onCreate bind to the new views. The
 * builder's startForResult chooses a fragment or the context to launch from.
 */
package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.viewmodel.UserData;

public final class ExistedUserActivity_ extends ExistedUserActivity implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  public static com.dalveren.app.ui.auth2.signup.ExistedUserActivity_.ExistedUserIntentBuilder_ intent(
      Context context) {
    return new com.dalveren.app.ui.auth2.signup.ExistedUserActivity_.ExistedUserIntentBuilder_(
        context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Listeners registered while init_ and super.onCreate run attach to this activity's notifier.
    // The outer one is restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are loaded first so the base onCreate can already use userData and the other fields.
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
    // A new intent overwrites only the fields whose keys it carries, and the rest keep their
    // values.
    loadExtraIntent_();
  }

  private void init_(Bundle savedInstanceState) {
    loadExtraIntent_();
  }

  private void loadExtraIntent_() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("userData")) {
        // The cast fails with ClassCastException if a different Parcelable was stored under this
        // key.
        userData = (UserData) extras.getParcelable("userData");
      }
      // The isReclaimNotAllowed extra is stored in isExistingAccount, so isReclaimNotAllowed(true)
      // on the builder yields isExistingAccount == true here.
      if (extras.containsKey("isReclaimNotAllowed")) {
        isExistingAccount = extras.getBoolean("isReclaimNotAllowed");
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
    // Unchecked cast, so a type mismatch surfaces at the caller's assignment.
    return (T) findViewById(id);
  }

  /**
   * Chained builder whose setters use the same keys loadExtraIntent_ reads.
   */
  public static class ExistedUserIntentBuilder_
      extends org.androidannotations.api.builder.ActivityIntentBuilder<
          com.dalveren.app.ui.auth2.signup.ExistedUserActivity_.ExistedUserIntentBuilder_> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public ExistedUserIntentBuilder_(Context context) {
      super(context, com.dalveren.app.ui.auth2.signup.ExistedUserActivity_.class);
    }

    public com.dalveren.app.ui.auth2.signup.ExistedUserActivity_.ExistedUserIntentBuilder_ userData(
        UserData value) {
      return super.extra("userData", value);
    }

    public com.dalveren.app.ui.auth2.signup.ExistedUserActivity_.ExistedUserIntentBuilder_ isReclaimNotAllowed(
        boolean value) {
      return super.extra("isReclaimNotAllowed", value);
    }

    public com.dalveren.app.ui.auth2.signup.ExistedUserActivity_.ExistedUserIntentBuilder_ fromSource(
        String value) {
      return super.extra("fromSource", value);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // Fragments win over the context, and an Activity context launches through ActivityCompat so
      // onActivityResult can receive the result.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        androidx.core.app.ActivityCompat.startActivityForResult(
            ((Activity) context), intent, requestCode, lastOptions);
      } else {
        // Without an Activity there is nowhere to deliver a result, so requestCode goes unused.
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
