/*
 * An activity subclass of PhoneFragment that copies extras from its launching Intent into
 * inherited fields. It sends activity results for two request codes to their handlers and notifies
 * view listeners after every setContentView overload. onCreate swaps in its own notifier while the
 * superclass onCreate runs, so listeners registered then go into viewHook. The extras are read
 * before super.onCreate, so the fields are filled by then. IntentBuilder starts it with named
 * extras.
 */
package com.dalveren.app.ui.auth.phone;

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

public final class PhoneAskActivity_
        extends PhoneFragment
        implements HasViews {

    private final OnViewChangedNotifier viewHook = new OnViewChangedNotifier();

    /**
     * The bundle argument is ignored. Values come from getIntent, not from saved state.
     */
    private void applyIntentExtras(final android.os.Bundle bundle) {
        readIntentExtras();
    }

    private void readIntentExtras() {
        android.os.Bundle extras_ = this.getIntent().getExtras();
        // Each key is copied only when present, so a missing key leaves its field unchanged. An
        // Intent with no extras changes nothing.
        if (extras_!= null) {
            if (extras_.containsKey("otpToken")) {
                otpToken = extras_.getString("otpToken");
            }
            if (extras_.containsKey("target")) {
                target = extras_.getInt("target");
            }
            if (extras_.containsKey("tipRes")) {
                tipRes = extras_.getInt("tipRes");
            }
            if (extras_.containsKey("otpOperation")) {
                otpOperation = extras_.getInt("otpOperation");
            }
            if (extras_.containsKey("otpSeed")) {
                otpSeed = extras_.getString("otpSeed");
            }
            // IntentBuilder has no method for this key, so it must be put on the Intent by other
            // means.
            if (extras_.containsKey("acquisitionSource")) {
                acquisitionSource = extras_.getString("acquisitionSource");
            }
            if (extras_.containsKey("trackingScenario")) {
                trackingScenario = extras_.getString("trackingScenario");
            }
        }
    }

    public static IntentBuilder intent(android.content.Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9281 carries popData and code 6 carries the OTP result. Any other code gets
        // only the superclass handling.
        switch(requestCode){
            case 9281:
                Bundle extras;
                // Missing data or extras is replaced by an empty Bundle, so getString returns null
                // instead of throwing, and handlePopData receives null.
                if (data!= null && data.getExtras()!= null) {
                    extras = data.getExtras();
                } else {
                    extras = new Bundle();
                }
                String popData;
                popData = extras.getString("popData");
                this.handlePopData(resultCode, popData);
                break;
            case 6:
                this.handleOtpResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored once super.onCreate returns,
        // leaving other views unaffected.
        OnViewChangedNotifier previousPhoneFragmentHooks = OnViewChangedNotifier.replaceNotifier(viewHook);
        applyIntentExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousPhoneFragmentHooks);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the content is set, so listeners can find views in the new
        // layout.
        viewHook.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent's extras overwrite only the fields whose keys it contains.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHook.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHook.notifyViewChanged(this);
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, PhoneAskActivity_.class);
        }

        /**
         * The starter is chosen in this order: support fragment, then framework fragment with
         * options, then an Activity context through ActivityCompat. Any other context falls back
         * to plain startActivity, where requestCode is not used and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    Context context_ = this.context;
                    if (context_ instanceof Activity) {
                        Activity activity = ((Activity) context_);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context_.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter's key string must match the one readIntentExtras looks up, or the value is
         * silently dropped.
         */
        public IntentBuilder otpOperation(int otpOperation) {
            super.extra("otpOperation", otpOperation);
            return this;
        }

        public IntentBuilder otpSeed(String otpSeed) {
            super.extra("otpSeed", otpSeed);
            return this;
        }

        public IntentBuilder otpToken(String otpToken) {
            super.extra("otpToken", otpToken);
            return this;
        }

        public IntentBuilder target(int target) {
            super.extra("target", target);
            return this;
        }

        public IntentBuilder tipRes(int tipRes) {
            super.extra("tipRes", tipRes);
            return this;
        }

        public IntentBuilder trackingScenario(String trackingScenario) {
            super.extra("trackingScenario", trackingScenario);
            return this;
        }
    }
}
