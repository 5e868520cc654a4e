/*
 * Opens the customer orders screen and passes its arguments as intent extras. The builder writes
 * userId, shopId, recipientName and title under fixed string keys. The activity reads the same
 * keys back into its base class's fields. It does this in onCreate before super.onCreate, and
 * again whenever setIntent replaces the intent. Every setContentView overload notifies the
 * activity's own notifier after the content is set, so registered listeners can look up views.
 */
package com.dalveren.app.ui.customer.order;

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

public final class CustomerOrdersActivity_ extends CustomerOrdersBaseActivity implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        {
            readIntentExtras();
        }
    }

    private void readIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // Keys missing from the extras leave the defaults: userId stays -1, shopId 0, and
        // recipientName and title stay empty.
        if (extras_ != null) {
            if (extras_.containsKey("userId")) {
                this.userId = extras_.getInt("userId");
            }
            if (extras_.containsKey("shopId")) {
                this.shopId = extras_.getInt("shopId");
            }
            if (extras_.containsKey("recipientName")) {
                this.recipientName = extras_.getString("recipientName");
            }
            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
        }
    }

    public static CustomerOrdersIntentBuilder intentBuilder(Context context) {
        return new CustomerOrdersIntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is current only around init_ and super.onCreate, so listeners
        // registered in that window attach to it; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so the fields already hold the intent's values
        // when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only keys present in the new intent overwrite fields; absent keys keep the values from
        // the earlier intent.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class CustomerOrdersIntentBuilder extends ActivityIntentBuilder<CustomerOrdersIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CustomerOrdersIntentBuilder(Context context) {
            super(context, CustomerOrdersActivity_.class);
        }

        public CustomerOrdersIntentBuilder setUserId(int userId) {
            // The key strings must match those read in readIntentExtras, or the value is silently
            // left at its default.
            super.extra("userId", userId);
            return this;
        }

        public CustomerOrdersIntentBuilder setShopId(int shopId) {
            super.extra("shopId", shopId);
            return this;
        }

        public CustomerOrdersIntentBuilder setRecipientName(String recipientName) {
            super.extra("recipientName", recipientName);
            return this;
        }

        public CustomerOrdersIntentBuilder setTitle(String title) {
            super.extra("title", title);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter is returned whichever branch ran, wrapping the builder's context.
            return new PostActivityStarter(context);
        }
    }
}
