/*
 * Starts the single-tab order screen and hands it the shop and user ids. A Builder puts the ids
 * into the launching intent as int extras. The activity reads them back into the base class's
 * fields before the base onCreate runs and again whenever setIntent supplies a new intent. Each
 * setContentView variant tells the view-change notifier that views exist. onCreate temporarily
 * installs this activity's notifier so that views created during creation report to it.
 */
package com.dalveren.app.ui.chat2.order.singletab;

import android.app.Activity;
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

public final class OrderSingleTabActivity_
    extends OrderSingleTabBaseActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewHolderHelper = new OnViewChangedNotifier();
    /**
     * Keys shared by the Builder when writing extras and by readExtras when reading them.
     */
    public final static String shopId_extra = "shopId";
    public final static String userId_extra = "userId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHolderHelper);
        // Extras are read before super.onCreate, so userId and shopId are set by the time the base
        // class builds its content.
        restoreExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The saved state is not consulted; the ids always come from the current intent.
     */
    private void restoreExtras(Bundle savedInstanceState) {
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing extras bundle or key leaves the field untouched, which for a fresh activity
        // means 0.
        if (extras_ != null) {
            if (extras_.containsKey(shopId_extra)) {
                shopId = extras_.getInt(shopId_extra);
            }
            if (extras_.containsKey(userId_extra)) {
                userId = extras_.getInt(userId_extra);
            }
        }
    }

    public static OrderSingleTabActivity_.Builder builder(Context context) {
        return new OrderSingleTabActivity_.Builder(context);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the content is set, so listeners can already find the new
        // views; the two other variants below do the same.
        viewHolderHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHolderHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHolderHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Rereading after setIntent makes a newly delivered intent's ids replace the old ones.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Collects extras and launches the screen. For example,
     * builder(context).shopId(5).userId(7).startForResult(1) starts the screen with both ids set
     * and request code 1.
     */
    public static class Builder
        extends ActivityIntentBuilder<OrderSingleTabActivity_.Builder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, OrderSingleTabActivity_.class);
        }

        public OrderSingleTabActivity_.Builder shopId(int shopId) {
            return super.extra(shopId_extra, shopId);
        }

        public OrderSingleTabActivity_.Builder userId(int userId) {
            return super.extra(userId_extra, userId);
        }

        /**
         * The launch target is chosen in order: support fragment, then platform fragment, then an
         * Activity context, so the result returns to whichever one started it. A context that is
         * not an Activity can't receive a result, so it falls back to a plain startActivity and
         * the request code is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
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
            return new PostActivityStarter(context);
        }

    }

}
