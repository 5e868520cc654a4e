/*
 * Starts a verification screen with its launch parameters in intent extras, and turns the result
 * that comes back to this activity into a call on the verification base class. IntentBuilder_ puts
 * the loginMethod, ivsFlowNo and ivsToken extras on the intent and launches it. readIntentExtras
 * copies those extras into fields of the base class before its onCreate runs, and again whenever
 * setIntent replaces the intent. Each setContentView overload fires the view-change notifier after
 * the layout is set, so listeners registered during onCreate can look up views through
 * internalFindViewById. A result under request code 1021 is unpacked into a signature string and
 * handed to onVerificationResult.
 */
package com.dalveren.app.ui.auth2.ivs;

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

public final class IvsLoginProxyActivity_ extends IvsVerificationActivity implements HasViews {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void injectFromBundle(Bundle savedInstanceState) {
        readIntentExtras();
    }

    /**
     * An absent key leaves the field's current value, so a later intent without that key keeps the
     * earlier value. The ivsFlowNo extra is stored in username, and loginMethod is stored in
     * scene.
     */
    private void readIntentExtras() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("loginMethod")) {
                this.scene = extras.getInt("loginMethod");
            }
            if (extras.containsKey("ivsFlowNo")) {
                this.username = extras.getString("ivsFlowNo");
            }
            if (extras.containsKey("ivsToken")) {
                this.ivsToken = extras.getString("ivsToken");
            }
        }
    }

    public static IvsLoginProxyActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new IvsLoginProxyActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
            // Missing result data or extras gives a null signature. onVerificationResult still
            // runs with the result code, so a screen that returns nothing is reported too.
            case 1021:
                String signature = null;
                if (data != null && data.getExtras() != null) {
                    signature = data.getExtras().getString("popData");
                }
                onVerificationResult(resultCode, signature);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change callbacks to this activity's notifier while the base class initialises.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Extras are read before super.onCreate, so the base class already sees the launch
        // parameters while it initialises.
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations from landing on this
        // activity's notifier.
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
        // Re-reading here makes the fields follow a replacement intent.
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

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, IvsLoginProxyActivity_.class);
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

        public IntentBuilder_ setIvsFlowNo(String ivsFlowNo) {
            super.extra("ivsFlowNo", ivsFlowNo);
            return this;
        }

        public IntentBuilder_ setIvsToken(String ivsToken) {
            super.extra("ivsToken", ivsToken);
            return this;
        }

        public IntentBuilder_ setLoginMethod(int loginMethod) {
            super.extra("loginMethod", loginMethod);
            return this;
        }
    }
}
