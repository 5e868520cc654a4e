/*
 * Reads the loading screen's settings from intent extras into DynamicFeatureLoadingActivity fields
 * and tells AndroidAnnotations view listeners when content is set. IntentBuilder writes the same
 * extra keys that loadExtrasFromIntent reads, so a key renamed in one place must be renamed in the
 * other. In onCreate, this activity's notifier is made current and the extras are read before the
 * parent's onCreate runs. The previous notifier is restored afterwards. A later setIntent reads
 * the extras again.
 */
package com.dalveren.app.plugin.df;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicFeatureLoadingActivity_ extends DynamicFeatureLoadingActivity implements HasViews {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * The saved-state bundle is not used; field values always come from the current intent.
     */
    private void initExtras(Bundle bundle) {
        loadExtrasFromIntent();
    }

    /**
     * Keys map to fields with other names: "sessionId" to modulesSessionId, "bundleNames" to
     * rnBundleNames, "downloadType" to downloadMode, "loadingUI" to uiMode and "hideCancelButton"
     * to cancelHidden. A key that is absent leaves its field unchanged, so an intent holding only
     * "moduleNames" keeps the earlier session ids.
     */
    private void loadExtrasFromIntent() {
        Bundle extras = getIntent().getExtras();
        // getExtras returns null for an intent with no extras, in which case no field is touched.
        if (extras != null) {
            if (extras.containsKey("sessionId")) {
                this.modulesSessionId = extras.getInt("sessionId");
            }
            if (extras.containsKey("rnSessionId")) {
                this.rnSessionId = extras.getInt("rnSessionId");
            }
            if (extras.containsKey("moduleNames")) {
                this.moduleNames = extras.getStringArrayList("moduleNames");
            }
            if (extras.containsKey("bundleNames")) {
                this.rnBundleNames = extras.getStringArrayList("bundleNames");
            }
            if (extras.containsKey("downloadType")) {
                this.downloadMode = extras.getInt("downloadType");
            }
            if (extras.containsKey("loadingUI")) {
                this.uiMode = extras.getInt("loadingUI");
            }
            if (extras.containsKey("hideCancelButton")) {
                this.cancelHidden = extras.getBoolean("hideCancelButton");
            }
        }
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // creation has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // The extras are read first so that the parent's onCreate already sees the fields filled
        // in.
        initExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override // android.app.Activity
    public void setContentView(int i) {
        super.setContentView(i);
        // Each setContentView overload notifies listeners after the views exist, so that they can
        // look views up through internalFindViewById.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override // android.app.Activity
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Extras are read again so the fields follow the new intent, but keys missing from it keep
        // their old values.
        loadExtrasFromIntent();
    }

    @Override // android.app.Activity
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override // android.app.Activity
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    /**
     * Each with... method stores one extra under the key that loadExtrasFromIntent reads.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, DynamicFeatureLoadingActivity_.class);
        }

        public IntentBuilder withBundleNames(ArrayList<String> bundleNames) {
            super.stringArrayListExtra("bundleNames", bundleNames);
            return this;
        }

        public IntentBuilder withDownloadType(int downloadType) {
            super.extra("downloadType", downloadType);
            return this;
        }

        public IntentBuilder withHideCancelButton(boolean hideCancelButton) {
            super.extra("hideCancelButton", hideCancelButton);
            return this;
        }

        public IntentBuilder withLoadingUI(int loadingUI) {
            super.extra("loadingUI", loadingUI);
            return this;
        }

        public IntentBuilder withModuleNames(ArrayList<String> moduleNames) {
            super.stringArrayListExtra("moduleNames", moduleNames);
            return this;
        }

        public IntentBuilder withRnSessionId(int rnSessionId) {
            super.extra("rnSessionId", rnSessionId);
            return this;
        }

        public IntentBuilder withSessionId(int sessionId) {
            super.extra("sessionId", sessionId);
            return this;
        }

        /**
         * Chooses who starts the activity in this order: the support fragment, then the platform
         * fragment, then an Activity context, and otherwise a plain start.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here.
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
