/*
 * Opens the account-login screen with an account's username, phone number, avatar id and source
 * attached as string extras, and loads them into the screen's fields. IntentBuilder_ writes the
 * extras and chooses how to launch. readIntentExtras copies every present key into the matching
 * field before the base onCreate runs, and again after setIntent. Each setContentView overload
 * notifies the view-change listeners collected while onCreate ran, so they can find views through
 * internalFindViewById.
 */
package com.dalveren.app.ui.auth2.login;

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

public final class LoginAccountActivity_ extends LoginAccountActivity implements HasViews {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void injectFromBundle(Bundle savedInstanceState) {
        readIntentExtras();
    }

    /**
     * Only keys present in the bundle overwrite a field. A key sent with a null value sets the
     * field to null, while an absent key keeps the existing value.
     */
    private void readIntentExtras() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("username")) {
                this.username = extras.getString("username");
            }
            if (extras.containsKey("phoneNumber")) {
                this.phoneNumber = extras.getString("phoneNumber");
            }
            if (extras.containsKey("avatarId")) {
                this.avatarId = extras.getString("avatarId");
            }
            if (extras.containsKey("fromSource")) {
                this.fromSource = extras.getString("fromSource");
            }
        }
    }

    public static LoginAccountActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new LoginAccountActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change callbacks to this activity's notifier while the base class initialises.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Filling the fields before super.onCreate lets the base class use them during its own
        // setup.
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back ends the window in which view-change listeners attach
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners run only after the content view exists, so their view lookups can succeed.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the fields in step with a replacement intent.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<LoginAccountActivity_.IntentBuilder_> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, LoginAccountActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public LoginAccountActivity_.IntentBuilder_ setAvatarId(String avatarId) {
            super.extra("avatarId", avatarId);
            return this;
        }

        public LoginAccountActivity_.IntentBuilder_ setFromSource(String fromSource) {
            super.extra("fromSource", fromSource);
            return this;
        }

        public LoginAccountActivity_.IntentBuilder_ setPhoneNumber(String phoneNumber) {
            super.extra("phoneNumber", phoneNumber);
            return this;
        }

        public LoginAccountActivity_.IntentBuilder_ setUsername(String username) {
            super.extra("username", username);
            return this;
        }
    }
}
