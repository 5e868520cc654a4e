/*
 * Subclass of VerifyCaptchaActivity that fills its fields from Intent extras and relays
 * content-view changes to a view-change notifier. IntentBuilder writes each value under a string
 * key. injectExtras_() reads the same keys back in onCreate, before the parent's onCreate runs,
 * and again whenever setIntent() replaces the intent. Every setContentView overload calls the
 * parent and then notifies listeners that the views exist. startForResult launches through a
 * support fragment, a platform fragment or the context, whichever is found first.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class VerifyCaptchaActivity_ extends VerifyCaptchaActivity implements org.androidannotations.api.view.HasViews {
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    private void injectExtras_() {
        // A missing key leaves its field unchanged instead of resetting it. So after setIntent(),
        // a value from the earlier intent survives when the new intent omits that key, and with no
        // extras at all nothing is touched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("scenario")) {
                this.scenario = (ScenarioType) extras_.getSerializable("scenario");
            }
            if (extras_.containsKey("scenarioV4")) {
                this.scenarioV4 = extras_.getString("scenarioV4");
            }
            if (extras_.containsKey("trackingScenario")) {
                this.trackingScenario = (TrackingScenario) extras_.getSerializable("trackingScenario");
            }
            // Here and in the next two blocks the key string is not the field name. The
            // IntentBuilder methods write these same strings, so change both sides together.
            if (extras_.containsKey("phoneNumber")) {
                this.sessionToken = extras_.getString("phoneNumber");
            }
            if (extras_.containsKey("email")) {
                this.primaryValue = extras_.getString("email");
            }
            if (extras_.containsKey("mToken")) {
                this.secondaryValue = extras_.getString("mToken");
            }
            if (extras_.containsKey("isV4")) {
                this.useV4 = extras_.getBoolean("isV4");
            }
            // Read as Serializable into a boxed Boolean. The field becomes null if the caller
            // passed null to skipPreCheck.
            if (extras_.containsKey("hasPassword")) {
                this.skipPreCheck = (Boolean) extras_.getSerializable("hasPassword");
            }
            if (extras_.containsKey("hasPhone")) {
                this.skipPostCheck = (Boolean) extras_.getSerializable("hasPhone");
            }
            if (extras_.containsKey("fromSource")) {
                this.fromSource = extras_.getString("fromSource");
            }
            // Unlike the other extras, this one goes through setUseMockInteractor rather than a
            // field write, so whatever that setter does runs on every injection, including the one
            // from setIntent().
            if (extras_.containsKey("isUseMockInteractor")) {
                setUseMockInteractor(extras_.getBoolean("isUseMockInteractor"));
            }
        }
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while the parent onCreate runs, so listeners
        // registered during it attach here, then restores the previous notifier. Extras are
        // injected first so the parent's onCreate already sees the scenario, token and flag
        // fields.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Once the layout is set, notifyViewChanged lets registered listeners look up their views.
        // The two other setContentView overloads do the same after calling the parent.
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override // android.app.Activity
    public void setIntent(Intent newIntent) {
        // Re-reads extras so the fields follow the replacement intent. See the note above
        // injectExtras_'s key checks about keys the new intent lacks.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, VerifyCaptchaActivity_.class);
        }

        @Override // org.androidannotations.api.builder.ActivityIntentBuilder
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a platform fragment, then an Activity context,
            // each starting for a result with requestCode. For example, with both fragment fields
            // null, an Activity context and requestCode 7, ActivityCompat starts it for result 7.
            // A plain Context cannot receive a result, so the last branch starts the activity
            // normally and drops requestCode. Only the support-fragment branch leaves out
            // lastOptions.
            androidx.fragment.app.Fragment currentSupportFragment = this.supportFragment;
            if (currentSupportFragment != null) {
                currentSupportFragment.startActivityForResult(this.intent, requestCode);
                return new org.androidannotations.api.builder.PostActivityStarter(this.context);
            }
            Fragment currentFragment = this.fragment;
            if (currentFragment != null) {
                currentFragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                return new org.androidannotations.api.builder.PostActivityStarter(this.context);
            }
            Context context = this.context;
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                return new org.androidannotations.api.builder.PostActivityStarter(this.context);
            }
            context.startActivity(this.intent, this.lastOptions);
            return new org.androidannotations.api.builder.PostActivityStarter(this.context);
        }

        /**
         * Each setter writes one extra under the key injectExtras_() reads. primaryValue,
         * sessionToken and secondaryValue use "email", "phoneNumber" and "mToken", and
         * skipPreCheck and skipPostCheck use "hasPassword" and "hasPhone".
         */
        public IntentBuilder primaryValue(String value) {
            return (IntentBuilder) super.extra("email", value);
        }

        public IntentBuilder fromSource(String value) {
            return (IntentBuilder) super.extra("fromSource", value);
        }

        /**
         * Stored as a Serializable Boolean, which is why the activity side reads it with
         * getSerializable rather than getBoolean.
         */
        public IntentBuilder skipPreCheck(Boolean value) {
            return (IntentBuilder) super.extra("hasPassword", value);
        }

        public IntentBuilder skipPostCheck(Boolean value) {
            return (IntentBuilder) super.extra("hasPhone", value);
        }

        /**
         * Takes a primitive, so null cannot be passed. If this is never called, the key is absent
         * and the activity's setter is not invoked.
         */
        public IntentBuilder useMockInteractor(boolean value) {
            return (IntentBuilder) super.extra("isUseMockInteractor", value);
        }

        public IntentBuilder useV4(boolean value) {
            return (IntentBuilder) super.extra("isV4", value);
        }

        public IntentBuilder secondaryValue(String value) {
            return (IntentBuilder) super.extra("mToken", value);
        }

        public IntentBuilder sessionToken(String value) {
            return (IntentBuilder) super.extra("phoneNumber", value);
        }

        public IntentBuilder scenario(ScenarioType value) {
            return (IntentBuilder) super.extra("scenario", value);
        }

        public IntentBuilder scenarioV4(String value) {
            return (IntentBuilder) super.extra("scenarioV4", value);
        }

        public IntentBuilder trackingScenario(TrackingScenario value) {
            return (IntentBuilder) super.extra("trackingScenario", value);
        }
    }
}
