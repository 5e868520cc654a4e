/*
 * Adds view-binding hooks and an intent builder on top of BlockedUserBaseActivity. During onCreate
 * its own notifier is the current one, so listeners registered while the base creates are attached
 * to it. Every setContentView overload then fires that notifier once the views exist. Builder
 * wraps an intent aimed at this class and chooses how to start it for a result.
 */
package com.dalveren.app.ui.chat2.block;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BlockedUserActivity_ extends BlockedUserBaseActivity implements HasViews {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static BlockedUserActivity_.Builder builder(Context context) {
        return new Builder(context);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must enclose super.onCreate. The previous notifier is restored afterwards so
        // other objects register on their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initBeforeCreate(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means listeners find the views that were just set.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static class Builder extends ActivityIntentBuilder<BlockedUserActivity_.Builder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, BlockedUserActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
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
            return new PostActivityStarter(this.context);
        }
    }
}
