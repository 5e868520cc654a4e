/*
 * Extends `VerifyEmailActivity` with AndroidAnnotations wiring. The "email" intent extra is copied
 * into the `email` field before the superclass `onCreate` runs, and again whenever `setIntent`
 * replaces the intent. Each `setContentView` overload notifies view-change listeners after the
 * layout is attached. The nested builder creates intents aimed at this class, carries the email
 * extra, and starts the activity from a support fragment, a platform fragment, an activity or a
 * bare context, in that order of preference.
 */
package com.dalveren.app.ui.myaccount;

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

public final class EmailSetActivity_ extends VerifyEmailActivity implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private void initCreate(Bundle savedInstanceState) {
    injectExtras();
  }

  /**
   * With null extras or no "email" key the field keeps its current value, which is null on first
   * creation.
   */
  private void injectExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("email")) {
        email = extras.getString("email");
      }
    }
  }

  public static EmailSetActivityBuilder createIntentBuilder(Context context) {
    return new EmailSetActivityBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one during creation, so view listeners registered
    // inside `super.onCreate` attach to it. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Runs before `super.onCreate` so that `email` is already set for any superclass code during
    // creation that reads it.
    initCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras so that a newly set intent's "email" replaces the old value.
    injectExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after the layout is attached, so listeners can find their views by id.
    viewNotifier.notifyViewChanged(this);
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

  public static class EmailSetActivityBuilder
      extends ActivityIntentBuilder<EmailSetActivityBuilder> {

    private androidx.fragment.app.Fragment supportFragment;

    private Fragment fragment;

    public EmailSetActivityBuilder(Context context) {
      super(context, EmailSetActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries a support fragment, then a platform fragment, then an activity. The support-fragment
      // call does not pass `lastOptions`.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        // A non-activity context cannot receive a result, so on this path `requestCode` is
        // dropped.
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public EmailSetActivityBuilder withEmail(String email) {
      // Uses the same "email" key that `injectExtras` reads, so the two strings must stay equal.
      return super.extra("email", email);
    }
  }
}
