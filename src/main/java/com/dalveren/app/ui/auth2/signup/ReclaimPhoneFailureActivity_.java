/*
 * Launchable AndroidAnnotations subclass of DelinkPhoneActivity that carries a single extra,
 * userData. The nested builder stores it, and loadExtraIntent_ reads it into the userData field
 * before super.onCreate and on each setIntent. Any setContentView overload notifies this
 * activity's notifier, to which listeners registered during onCreate are attached. The builder's
 * startForResult picks a fragment or the context to launch from.
 */
package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class ReclaimPhoneFailureActivity_ extends DelinkPhoneActivity
    implements org.androidannotations.api.view.HasViews {

    /**
     * Holds listeners registered during onCreate, and every setContentView call triggers it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
            new org.androidannotations.api.view.OnViewChangedNotifier();

    public static com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_
            .ReclaimPhoneFailureIntentBuilder_
    intent(Context context) {
        return new com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_
        .ReclaimPhoneFailureIntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in as current for the duration of init_ and super.onCreate, then replaced by
        // whatever was current before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
                org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // userData is in place before the base onCreate executes.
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
        // If the new intent lacks userData, the previously loaded value stays.
        loadExtraIntent_();
    }

    private void init_(Bundle savedInstanceState) {
        loadExtraIntent_();
    }

    private void loadExtraIntent_() {
        // An intent with no extras bundle leaves userData untouched.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("userData")) {
                // Key must match the builder's userData setter. A non-UserData Parcelable under
                // this key fails at the cast.
                userData = (com.dalveren.app.data.viewmodel.UserData) extras.getParcelable("userData");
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
        // Result type is unchecked, so the caller must request the type the view actually has.
        return (T) findViewById(id);
    }

    /**
     * The only setter is userData, stored under the key loadExtraIntent_ reads.
     */
    public static class ReclaimPhoneFailureIntentBuilder_
            extends org.androidannotations.api.builder.ActivityIntentBuilder<
            com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_.ReclaimPhoneFailureIntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public ReclaimPhoneFailureIntentBuilder_(Context context) {
            super(context, com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_.class);
        }

        public com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_
                .ReclaimPhoneFailureIntentBuilder_
        userData(com.dalveren.app.data.viewmodel.UserData value) {
            return super.extra("userData", value);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, platform fragment, Activity context. The first
            // one present launches and later ones are skipped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult(
                        (Activity) context, intent, requestCode, lastOptions);
            } else {
                // No request code applies when starting from a non-Activity context, since results
                // cannot come back.
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
