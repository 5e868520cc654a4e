/*
 * Adds AndroidAnnotations plumbing to ThirdPartySignUpActivity. The nested builder writes
 * thirdPartAppType, data and fromSource extras, and loadExtraIntent_ copies them into
 * providerType, providerData and fromSource before super.onCreate and on each setIntent.
 * setContentView overloads notify this activity's notifier so registered listeners bind to the new
 * views. onActivityResult sends one request code to handleImagePickResult.
 */
package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class ThirdPartySignUpActivity_ extends ThirdPartySignUpActivity implements org.androidannotations.api.view.HasViews {

    /**
     * Receives listeners registered during onCreate. Each setContentView overload fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    
    public static com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_.ThirdPartySignUpIntentBuilder_ intent(Context context) {
        return new com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_.ThirdPartySignUpIntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Current only while init_ and super.onCreate run. The earlier notifier is reinstated
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // providerType, providerData and fromSource are set before the base onCreate executes.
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
        // Re-reading on a new intent overwrites only the fields whose keys it contains.
        loadExtraIntent_();
    }

    private void init_(Bundle savedInstanceState) {
        loadExtraIntent_();
    }

    private void loadExtraIntent_() {
        // No extras bundle means every field keeps its current value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("thirdPartAppType")) {
                // Read only when present, so an absent key leaves providerType unchanged instead
                // of setting it to getInt's default of 0.
                providerType = extras.getInt("thirdPartAppType");
            }
            if (extras.containsKey("data")) {
                // providerData gets whatever Serializable was passed to data(). Its concrete type
                // is not checked here, so sender and reader must agree on it.
                providerData = ((java.io.Serializable)extras.getSerializable("data"));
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first. Only request code 4 is routed, to handleImagePickResult, and any other
        // code stops after super.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                handleImagePickResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a mismatched view type fails where the caller uses it.
        return (T) findViewById(id);
    }
    
    /**
     * Chained builder, and its setter keys must stay in step with loadExtraIntent_.
     */
    public static class ThirdPartySignUpIntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_.ThirdPartySignUpIntentBuilder_> {
        
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;
        
        public ThirdPartySignUpIntentBuilder_(Context context) {
            super(context, com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_.class);
        }
        
        public com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_.ThirdPartySignUpIntentBuilder_ thirdPartAppType(int value) {
            // Stored as an int under the key that loadExtraIntent_ reads back with getInt.
            return super.extra("thirdPartAppType", value);
        }

        public com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_.ThirdPartySignUpIntentBuilder_ data(java.io.Serializable value) {
            return super.extra("data", value);
        }

        public com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_.ThirdPartySignUpIntentBuilder_ fromSource(String value) {
            return super.extra("fromSource", value);
        }
        
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Launches from the support fragment, else the platform fragment, else the context. An
            // Activity context goes through ActivityCompat so the result comes back to it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else 
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so requestCode plays no part
                    // here.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
