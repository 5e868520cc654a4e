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

/**
 * Copies intent extras into the base class fields and routes activity results by request code.
 * The phone code page that {@link PhoneAuthView} opens once the code is sent.
 */
public final class PhoneVerifyActivity_
        extends PhoneAuthActivity
        implements HasViews {

    private final OnViewChangedNotifier viewHook = new OnViewChangedNotifier();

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
            if (extras_.containsKey("mode")) {
                requestType = extras_.getInt("mode");
            }
            if (extras_.containsKey("title")) {
                verifyTitle = extras_.getString("title");
            }
            if (extras_.containsKey("otpChannels")) {
                allowedChannels = extras_.getIntArray("otpChannels");
            }
            if (extras_.containsKey("hintResId")) {
                titleResId = extras_.getInt("hintResId");
            }
            if (extras_.containsKey("enableResend")) {
                enableResend = extras_.getBoolean("enableResend");
            }
            if (extras_.containsKey("extraPhone")) {
                extraPhone = extras_.getString("extraPhone");
            }
            if (extras_.containsKey("source")) {
                source = extras_.getInt("source");
            }
            if (extras_.containsKey("deliveryChannel")) {
                deliveryChannel = extras_.getInt("deliveryChannel");
            }
            if (extras_.containsKey("phone")) {
                prefillPhone = extras_.getString("phone");
            }
            if (extras_.containsKey("forceVerify")) {
                forceVerify = extras_.getBoolean("forceVerify");
            }
            if (extras_.containsKey("extraData")) {
                sourceTag = extras_.getString("extraData");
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
                this.handleChannelSelection(resultCode, popData);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the base class sees them during creation. The
        // saved hook holder is restored afterwards.
        OnViewChangedNotifier previousPhoneAuthActivityHooks = OnViewChangedNotifier.replaceNotifier(viewHook);
        applyIntentExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousPhoneAuthActivityHooks);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Hooks are notified after the content is set, so lookups find the new views. The same
        // applies to each overload.
        viewHook.notifyViewChanged(this);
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
            super(context, PhoneVerifyActivity_.class);
        }

        /**
         * Launch order is support fragment, then platform fragment, then context. A context that
         * is not an Activity starts without a result request, so requestCode is dropped.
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

        public IntentBuilder deliveryChannel(int deliveryChannel) {
            super.extra("deliveryChannel", deliveryChannel);
            return this;
        }

        public IntentBuilder enableResend(boolean enableResend) {
            super.extra("enableResend", enableResend);
            return this;
        }

        public IntentBuilder extraData(String extraData) {
            super.extra("extraData", extraData);
            return this;
        }

        public IntentBuilder extraPhone(String extraPhone) {
            super.extra("extraPhone", extraPhone);
            return this;
        }

        public IntentBuilder forceVerify(boolean forceVerify) {
            super.extra("forceVerify", forceVerify);
            return this;
        }

        public IntentBuilder hintResId(int hintResId) {
            super.extra("hintResId", hintResId);
            return this;
        }

        public IntentBuilder mode(int mode) {
            super.extra("mode", mode);
            return this;
        }

        public IntentBuilder otpChannels(int[] otpChannels) {
            super.extra("otpChannels", otpChannels);
            return this;
        }

        public IntentBuilder phone(String phone) {
            super.extra("phone", phone);
            return this;
        }

        public IntentBuilder source(int source) {
            super.extra("source", source);
            return this;
        }

        public IntentBuilder title(String title) {
            super.extra("title", title);
            return this;
        }
    }
}
