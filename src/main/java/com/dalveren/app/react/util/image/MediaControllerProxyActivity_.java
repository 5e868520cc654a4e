/*
 * AndroidAnnotations subclass of MediaControllerProxyActivity that reads the "params" string extra
 * into requestJson, sends activity results to the crop, trim or edit handler by request code, and
 * tells view-binding listeners whenever content is set. onCreate installs this activity's notifier
 * only for the length of super.onCreate, so listeners registered there attach to it. IntentBuilder
 * writes the same "params" key and starts the activity, for a result where the starter allows.
 */
package com.dalveren.app.react.util.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaControllerProxyActivity_ extends MediaControllerProxyActivity implements HasViews {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static MediaControllerProxyActivity_.IntentBuilder intent(Context context) {
        return new MediaControllerProxyActivity_.IntentBuilder(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than 300, 303 and 304 get only the superclass handling.
        switch(requestCode) {
            case 300:
                this.onCropImageResult(resultCode, data);
                return;
            case 303:
                this.onTrimVideoResult(resultCode, data);
                return;
            case 304:
                this.onEditImageResult(resultCode, data);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is put back afterwards, so other activities' view binding
        // is not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Runs before super.onCreate so requestJson is already set there; the saved state bundle
        // is not read, only the intent.
        this.injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectExtras(Bundle extras_) {
        this.injectIntentExtras();
    }

    private void injectIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without the key, requestJson keeps its current value.
        if (extras_ != null && extras_.containsKey("params")) {
            this.requestJson = extras_.getString("params");
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant fires the notifier so listeners can look up views in the new
        // layout.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces requestJson only if it carries params.
        this.injectIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById lookup that the notifier's listeners use through HasViews.
        return this.findViewById(id);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<MediaControllerProxyActivity_.IntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, MediaControllerProxyActivity_.class);
        }

        /**
         * Same key that injectIntentExtras reads.
         */
        public MediaControllerProxyActivity_.IntentBuilder withParams(String params) {
            super.extra("params", params);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a platform fragment, then an Activity context; any
            // other context starts the activity without a result, dropping requestCode.
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
