package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.c;

/**
 * Copies intent extras into the base class fields and routes activity results by request code.
 */
public final class PhoneAskActivity_
        extends PhoneFragment
        implements org.androidannotations.api.view.a {

    private final c viewHook = new c();

    /**
     * The bundle argument is ignored. Extras always come from the current intent, not from saved
     * state.
     */
    private void applyIntentExtras(final android.os.Bundle bundle) {
        readIntentExtras();
    }

    private void readIntentExtras() {
        // A key missing from the extras leaves that field unchanged. A null extras bundle changes
        // nothing.
        android.os.Bundle extras_ = this.getIntent().getExtras();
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
        switch(requestCode){
            // When the result has no extras, an empty Bundle stands in, so popData is null.
            case 9281:
                Bundle extras;
                if (data!= null && data.getExtras()!= null) {
                    extras = data.getExtras();
                } else {
                    extras = new Bundle();
                }
                String popData;
                popData = extras.getString("popData");
                this.handlePopData(resultCode, popData);
                break;
            // The raw Intent is passed on and may be null.
            case 6:
                this.handleOtpResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the base class sees them during creation. The
        // saved hook holder is restored afterwards.
        c previousPhoneFragmentHooks = c.c(viewHook);
        applyIntentExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.c(previousPhoneFragmentHooks);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Hooks are notified after the content is set, so lookups find the new views. The same
        // applies to each overload.
        viewHook.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent rereads the extras. Keys absent from it keep their old values.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHook.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHook.a(this);
    }

    public static class IntentBuilder
            extends org.androidannotations.api.builder.a<IntentBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, PhoneAskActivity_.class);
        }

        /**
         * Launch order is support fragment, then platform fragment, then context. A context that
         * is not an Activity starts without a result request, so requestCode is dropped.
         */
        @Override
        public org.androidannotations.api.builder.e l(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    Context context_ = this.a_4;
                    if (context_ instanceof Activity) {
                        Activity activity = ((Activity) context_);
                        androidx.core.app.a.u(activity, b, requestCode, c);
                    } else {
                        context_.startActivity(b, c);
                    }
                }
            }
            return new org.androidannotations.api.builder.e(a_4);
        }

        public IntentBuilder otpOperation(int otpOperation) {
            // Key names must match those read in readIntentExtras. Ints and strings go through
            // separate setters.
            super.c("otpOperation", otpOperation);
            return this;
        }

        public IntentBuilder otpSeed(String otpSeed) {
            super.g("otpSeed", otpSeed);
            return this;
        }

        public IntentBuilder otpToken(String otpToken) {
            super.g("otpToken", otpToken);
            return this;
        }

        public IntentBuilder target(int target) {
            super.c("target", target);
            return this;
        }

        public IntentBuilder tipRes(int tipRes) {
            super.c("tipRes", tipRes);
            return this;
        }

        public IntentBuilder trackingScenario(String trackingScenario) {
            super.g("trackingScenario", trackingScenario);
            return this;
        }
    }
}
