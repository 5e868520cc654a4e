/*
 * CommentListActivity subclass that fills shopId, itemId, filter and actionMode from intent extras
 * and notifies registered listeners whenever content is set. onCreate reads the extras before
 * calling the parent's onCreate, so those fields hold intent values while it runs. setIntent reads
 * the extras again for a new intent. The nested IntentBuilder writes the same keys that
 * readIntentExtras reads, and starts the activity from a fragment, an activity or another context.
 */
package com.dalveren.app.ui.product.comment;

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

public final class CommentsActivity_ extends CommentListActivity implements HasViews   {
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * This activity's notifier is current while the parent's onCreate runs, so listeners
     * registered then attach to it; the previous notifier is restored afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(notifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * savedInstanceState is not read; the fields come only from the intent.
     */
    private void initFromBundle(Bundle savedInstanceState) {
        readIntentExtras();
    }

    /**
     * Each setContentView overload notifies listeners after the content is set, so they can find
     * the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras so the fields follow the new intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    /**
     * A key overwrites its field only when it is present, and null extras change nothing. For
     * example, extras holding only itemId 42 set itemId to 42 and leave shopId, filter and
     * actionMode as they were.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("shopId")) {
                this.shopId = extras_.getInt("shopId");
            }
            if (extras_.containsKey("itemId")) {
                this.itemId = extras_.getLong("itemId");
            }
            // The "index" extra fills filter, and the "sourceType" extra below fills actionMode.
            if (extras_.containsKey("index")) {
                this.filter = extras_.getInt("index");
            }
            if (extras_.containsKey("sourceType")) {
                this.actionMode = extras_.getInt("sourceType");
            }
        }
    }

    public static CommentsActivity_.IntentBuilder intentBuilder(Context context) {
        return new CommentsActivity_.IntentBuilder(context);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Builds intents for CommentsActivity_; its setters store extras under the keys that
     * readIntentExtras expects.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<CommentsActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CommentsActivity_.class);
        }

        /**
         * Starts from the support fragment if one is set, otherwise from the platform fragment,
         * otherwise from the context. A non-Activity context uses plain startActivity, so
         * requestCode is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int
                                                          requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (this.context instanceof Activity) {
                        Activity activity = ((Activity)this.context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        this.context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Writes "index", which readIntentExtras stores in filter.
         */
        public CommentsActivity_.IntentBuilder setIndex(int index) {
            return (CommentsActivity_.IntentBuilder) super.extra("index", index);
        }

        public CommentsActivity_.IntentBuilder setItemId(long itemId) {
            return (CommentsActivity_.IntentBuilder) super.extra("itemId", itemId);
        }

        public CommentsActivity_.IntentBuilder setShopId(int shopId) {
            return (CommentsActivity_.IntentBuilder) super.extra("shopId", shopId);
        }

        /**
         * Writes "sourceType", which readIntentExtras stores in actionMode.
         */
        public CommentsActivity_.IntentBuilder setSourceType(int sourceType) {
            return (CommentsActivity_.IntentBuilder) super.extra("sourceType", sourceType);
        }
    }

}
