/*
 * Activity subclass that reads its launch extras and builds launch intents. onCreate puts this
 * activity's notifier in place, copies the shopId, userId and username extras into inherited
 * fields, runs the parent onCreate and restores the previous notifier; each setContentView
 * overload then tells registered listeners that views can be looked up. The nested builder writes
 * the same three extra keys and starts the activity, for a result where it can.
 */
package com.dalveren.app.ui.chat2.product;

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

public final class ProductSelectionActivity_ extends ProductSelectionActivity implements HasViews {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static ProductSelectionActivityBuilder intent(Context context) {
        return new ProductSelectionActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while init_ and the parent onCreate run go to this activity's
        // notifier; the previous one is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Extras are read first so the fields already hold intent values when super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content is set, so listeners can find views by id.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates the fields; keys it lacks leave the old values in place.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        readIntentExtras();
    }

    /**
     * With no extras nothing changes, and each key is copied only if present, so an absent key
     * keeps the field's current value.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("shopId")) {
                this.shopId = extras_.getInt("shopId");
            }
            if (extras_.containsKey("userId")) {
                this.userId = extras_.getInt("userId");
            }
            if (extras_.containsKey("username")) {
                this.username = extras_.getString("username");
            }
        }
    }

    public static class ProductSelectionActivityBuilder extends ActivityIntentBuilder<ProductSelectionActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ProductSelectionActivityBuilder(Context context) {
            super(context, ProductSelectionActivity_.class);
        }

        /**
         * Picks the launcher in order: support fragment, platform fragment, then an Activity
         * context; any other context gets a plain startActivity, where requestCode is dropped and
         * no result comes back. The support fragment path does not pass lastOptions.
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
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Key names must match those in readIntentExtras; for example
         * intent(context).shopId(5).startForResult(2) leaves shopId at 5 in the started activity.
         */
        public ProductSelectionActivityBuilder shopId(int shopId) {
            return (ProductSelectionActivityBuilder) super.extra("shopId", shopId);
        }

        public ProductSelectionActivityBuilder userId(int userId) {
            return (ProductSelectionActivityBuilder) super.extra("userId", userId);
        }

        public ProductSelectionActivityBuilder username(String username) {
            return (ProductSelectionActivityBuilder) super.extra("username", username);
        }
    }
}
