/*
 * Extends SubAccountProductActivity with intent-extra reading, view-changed notification and an
 * intent builder. The shopId extra is copied into itemType and region into region, first before
 * the parent's onCreate and again on every setIntent. Each setContentView overload fires the
 * activity's notifier after the content is set. IntentBuilder writes the same two keys, and
 * startForResult picks the launcher from whatever it was given.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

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

public final class SAProductSelectionActivity_
        extends SubAccountProductActivity
        implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void injectExtras(Bundle extras) {
        // The saved-state bundle passed in is not used; values come from the current intent.
        this.readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        // Each field changes only if its key is present; an intent with region alone leaves
        // itemType as it was.
        if (extras != null) {
            if (extras.containsKey("shopId")) {
                this.itemType = extras.getInt("shopId");
            }
            if (extras.containsKey("region")) {
                this.region = extras.getString("region");
            }
        }
    }

    public static SAProductSelectionActivity_.IntentBuilder intent(Context context) {
        return new SAProductSelectionActivity_.IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current during the parent's onCreate attaches any listeners
        // registered there to this activity; the previous notifier is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        this.injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is in place so listeners can look up its views.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent overwrites the fields, but only for keys it carries.
        this.readIntentExtras();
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

    public static class IntentBuilder
        extends ActivityIntentBuilder<SAProductSelectionActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SAProductSelectionActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a framework fragment, which wins over the context; a
            // non-activity context starts the activity without a request code, so no result comes
            // back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity){
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                }else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public SAProductSelectionActivity_.IntentBuilder setRegion(String region) {
            return (SAProductSelectionActivity_.IntentBuilder) super.extra("region", region);
        }

        /**
         * Stored under shopId, which readIntentExtras copies into itemType.
         */
        public SAProductSelectionActivity_.IntentBuilder setShopId(int shopId) {
            return (SAProductSelectionActivity_.IntentBuilder) super.extra("shopId", shopId);
        }
    }
}
