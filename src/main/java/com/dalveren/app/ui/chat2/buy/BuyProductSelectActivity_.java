/*
 * Activity subclass that reads the "shopId" and "userId" int extras into the base activity's
 * fields and notifies view-change listeners whenever content is set. A nested builder creates an
 * intent carrying those extras and starts the activity. onCreate installs this activity's notifier
 * only while super.onCreate runs. The extras are read before that call.
 */
package com.dalveren.app.ui.chat2.buy;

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

public final class BuyProductSelectActivity_ extends BuyProductSelectBaseActivity implements HasViews {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is saved and put back after super.onCreate. Listener
        // registration done during creation therefore goes to this activity's notifier without
        // affecting other components.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Extras are read before super.onCreate so that shopId and userId are already set when any
        // base-class creation code runs.
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras, but a key missing from the new intent leaves
        // the old field value in place.
        readIntentExtras();
    }

    /**
     * savedInstanceState is not read; state comes only from the current intent's extras.
     */
    private void restoreState(Bundle savedInstanceState) {
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each containsKey check keeps the field at its default of 0 when that extra is
            // absent.
            if (extras_.containsKey("shopId")) {
                this.shopId = extras_.getInt("shopId");
            }
            if (extras_.containsKey("userId")) {
                this.userId = extras_.getInt("userId");
            }
        }
    }

    public static BuyProductSelectActivity_.IntentBuilder intentBuilder(Context context) {
        return new BuyProductSelectActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<BuyProductSelectActivity_.IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, BuyProductSelectActivity_.class);
        }

        /**
         * The launch target is chosen in order: support fragment, framework fragment, an activity
         * context via ActivityCompat, otherwise a plain startActivity. With a non-activity context
         * no result is delivered. Options are passed on every path except the support fragment
         * one.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * The key strings here must match the ones readIntentExtras looks up, or the value is
         * silently dropped.
         */
        public BuyProductSelectActivity_.IntentBuilder setShopId(int shopId) {
            return super.extra("shopId", shopId);
        }

        public BuyProductSelectActivity_.IntentBuilder setUserId(int userId) {
            return super.extra("userId", userId);
        }
    }
}
