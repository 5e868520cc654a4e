/*
 * Opens the main login screen with its options carried as intent extras, and routes the results of
 * the screens it launches. IntentBuilder_ writes nine extras, passing the boolean and integer ones
 * in boxed form. readIntentExtras copies each present key into a field of LoginActivity3 before
 * the base onCreate runs, and again whenever setIntent supplies a new intent. onActivityResult
 * sends request codes 30, 31 and 32 to three forwarding methods after the base class has seen the
 * result. Each setContentView overload fires the view-change notifier so listeners gathered during
 * onCreate can find views.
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

public final class LoginActivity_ extends LoginActivity3 implements HasViews {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void injectFromBundle(Bundle savedInstanceState) {
        readIntentExtras();
    }

    /**
     * Several keys feed fields with other names. skipCloseOnLogin sets autoLogin, existedAccount
     * sets prefillUsername, acquisitionSource sets prefillPassword, hideHelp sets backDisabled,
     * hideSignUp sets rememberMe, hideThirdParty sets socialLoginEnabled, showMainSubAccount sets
     * sellerLoginEnabled, and switchAccountUserId sets presetLoginType.
     */
    private void readIntentExtras() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("skipCloseOnLogin")) {
                // Boolean and Integer extras are read with getSerializable and cast, so a present
                // key holding another type throws ClassCastException. An absent key leaves the
                // field as it was.
                this.autoLogin = (Boolean) extras.getSerializable("skipCloseOnLogin");
            }
            if (extras.containsKey("existedAccount")) {
                this.prefillUsername = extras.getString("existedAccount");
            }
            if (extras.containsKey("acquisitionSource")) {
                this.prefillPassword = extras.getString("acquisitionSource");
            }
            if (extras.containsKey("hideHelp")) {
                this.backDisabled = (Boolean) extras.getSerializable("hideHelp");
            }
            if (extras.containsKey("hideSignUp")) {
                this.rememberMe = (Boolean) extras.getSerializable("hideSignUp");
            }
            if (extras.containsKey("hideThirdParty")) {
                this.socialLoginEnabled = (Boolean) extras.getSerializable("hideThirdParty");
            }
            if (extras.containsKey("showMainSubAccount")) {
                this.sellerLoginEnabled = (Boolean) extras.getSerializable("showMainSubAccount");
            }
            if (extras.containsKey("switchAccountUserId")) {
                this.presetLoginType = (Integer) extras.getSerializable("switchAccountUserId");
            }
            if (extras.containsKey("fromSource")) {
                this.fromSource = extras.getString("fromSource");
            }
        }
    }

    public static LoginActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles every result first. The switch then adds forwarding for three
        // codes, and any other code gets nothing more.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
            case 32:
                // data may be null, for example when the launched screen finished without setting
                // a result; it is passed on unchanged.
                forwardLoginResult(resultCode, data);
                break;
            case 31:
                forwardSocialResult(resultCode, data);
                break;
            case 30:
                forwardSignupResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change callbacks to this activity's notifier while the base class initialises.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Fields from the extras are set before super.onCreate, so the base class can read them
        // while setting up.
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before onCreate, closing the window in which
        // listeners attach here.
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent updates only the keys it contains.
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

    public static class IntentBuilder_ extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch order is support fragment, then platform fragment, then the context. Only
            // an Activity context can deliver a result; otherwise startActivity runs and the
            // request code is lost.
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

        public LoginActivity_.IntentBuilder_ setAcquisitionSource(String acquisitionSource) {
            super.extra("acquisitionSource", acquisitionSource);
            return this;
        }

        public LoginActivity_.IntentBuilder_ setExistedAccount(String existedAccount) {
            super.extra("existedAccount", existedAccount);
            return this;
        }

        public LoginActivity_.IntentBuilder_ setFromSource(String fromSource) {
            super.extra("fromSource", fromSource);
            return this;
        }

        public LoginActivity_.IntentBuilder_ setHideHelp(Boolean hideHelp) {
            super.extra("hideHelp", hideHelp);
            return this;
        }

        public LoginActivity_.IntentBuilder_ setHideSignUp(Boolean hideSignUp) {
            super.extra("hideSignUp", hideSignUp);
            return this;
        }

        public LoginActivity_.IntentBuilder_ setHideThirdParty(Boolean hideThirdParty) {
            super.extra("hideThirdParty", hideThirdParty);
            return this;
        }

        public LoginActivity_.IntentBuilder_ setShowMainSubAccount(Boolean showMainSubAccount) {
            super.extra("showMainSubAccount", showMainSubAccount);
            return this;
        }

        public LoginActivity_.IntentBuilder_ setSkipCloseOnLogin(Boolean skipCloseOnLogin) {
            super.extra("skipCloseOnLogin", skipCloseOnLogin);
            return this;
        }

        public LoginActivity_.IntentBuilder_ setSwitchAccountUserId(Integer switchAccountUserId) {
            super.extra("switchAccountUserId", switchAccountUserId);
            return this;
        }
    }
}
