/*
 * Extends the set-password activity so that its phone, verification code and old password come
 * from intent extras, and adds view-change notification and a builder for such intents. Extras are
 * read before the base onCreate and again whenever setIntent replaces the intent. The builder's
 * with methods store values under the same keys that readIntentExtras reads, which is how a caller
 * passes data into the page.
 */
package com.dalveren.app.ui.auth.password;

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

public final class SetNewPasswordActivity_ extends SetNewPasswordActivity implements HasViews {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void initialize(Bundle bundle) {
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all the fields keep their current values, null on a new instance.
        if (extras == null) {
            return;
        }
        // Each key is read only when present, so a replacement intent missing a key leaves the
        // earlier value in place rather than clearing it.
        if (extras.containsKey("phone")) {
            this.phone = extras.getString("phone");
        }
        if (extras.containsKey("verification_code")) {
            this.verificationCode = extras.getString("verification_code");
        }
        if (extras.containsKey("oldPassword")) {
            this.oldPassword = extras.getString("oldPassword");
        }
    }

    public static SetNewPasswordActivity_.IntentBuilder intent(Context context) {
        return new SetNewPasswordActivity_.IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Extras are copied into fields before super.onCreate so they are set by the time the base
        // creation runs; the notifier swap makes listeners registered meanwhile attach to this
        // activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        initialize(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying after the base call lets listeners find the views that were just set.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    // A replaced intent may carry new extras, so they are read again.
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<SetNewPasswordActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SetNewPasswordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starter order: support fragment, then platform fragment, then the context when it is
            // an Activity; any other context starts the intent without a result and requestCode is
            // not used.
            androidx.fragment.app.Fragment fragment = this.supportFragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment2 = this.fragment;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        public SetNewPasswordActivity_.IntentBuilder withPhone(String phone) {
            // Example: intent(ctx).withPhone(p).withVerificationCode(c) puts the extras phone and
            // verification_code, which readIntentExtras copies into the matching fields.
            return (SetNewPasswordActivity_.IntentBuilder) extra("phone", phone);
        }

        public SetNewPasswordActivity_.IntentBuilder withVerificationCode(String verificationCode) {
            return (SetNewPasswordActivity_.IntentBuilder) extra("verification_code", verificationCode);
        }

        public SetNewPasswordActivity_.IntentBuilder withOldPassword(String oldPassword) {
            return (SetNewPasswordActivity_.IntentBuilder) extra("oldPassword", oldPassword);
        }
    }
}
