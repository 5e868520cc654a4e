/*
 * Subclass of ChatMediaBrowserActivity that fills its browserData field from the launching
 * intent's browser_data extra and reports content-view changes to a listener notifier. onCreate
 * makes this activity's notifier current, reads the extra, runs the parent onCreate and restores
 * the previous notifier. Each setContentView overload then fires that notifier. setIntent rereads
 * the extra, so a new intent carrying browser_data replaces the field. IntentBuilder_ stores
 * BrowserData as a Parcelable under the same key and picks how to launch.
 */
package com.dalveren.app.ui.chat2.mediabrowser;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatMediaBrowserActivity_ extends ChatMediaBrowserActivity implements HasViews {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void injectExtras(Bundle bundle) {
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras or no browser_data key, browserData keeps its current value.
        if (extras != null && extras.containsKey("browser_data")) {
            // getParcelable pairs with setBrowserData, which writes the value as a Parcelable; a
            // Parcelable of any other type under this key would fail this cast.
            this.browserData = (ChatMediaBrowserActivity.BrowserData) extras.getParcelable("browser_data");
        }
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Runs before super.onCreate so the parent already sees browserData during its own setup.
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Fires only after the layout is attached, so listeners can find views through
        // internalFindViewById.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ChatMediaBrowserActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_ setBrowserData(ChatMediaBrowserActivity.BrowserData browserData) {
            // The cast selects the Parcelable overload of extra, which matches the getParcelable
            // read in readIntentExtras.
            super.extra("browser_data", (Parcelable) browserData);
            return this;
        }
    }
}
