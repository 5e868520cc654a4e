/*
 * Extends SubAccountChatOrdersActivity with intent-extra reading, view-changed notification and an
 * intent builder. Extras are copied into the orderId, type, status and source fields before the
 * parent's onCreate runs, and again whenever setIntent replaces the intent. Every setContentView
 * overload fires the activity's notifier once the content is set, so listeners registered during
 * onCreate see the new views. IntentBuilder writes the same four keys that readIntentExtras reads,
 * so launching through it can fill all four fields.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class SAOrderListActivity_ extends SubAccountChatOrdersActivity implements org.androidannotations.api.view.HasViews {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void injectExtras(Bundle extras) {
        // The bundle argument is the saved state, not the intent extras, and is not read; values
        // come from getIntent() instead.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing key leaves its field at its current value; for example an intent carrying only
        // bizId=3 sets type to 3 and leaves orderId, status and source unchanged.
        if (extras != null) {
            if (extras.containsKey("convId")) {
                orderId = extras.getLong("convId");
            }
            if (extras.containsKey("bizId")) {
                type = extras.getInt("bizId");
            }
            if (extras.containsKey("managedShopId")) {
                status = extras.getInt("managedShopId");
            }
            if (extras.containsKey("userId")) {
                source = extras.getInt("userId");
            }
        }
    }

    public static SAOrderListActivity_.IntentBuilder intent(Context context) {
        return new SAOrderListActivity_.IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While the parent's onCreate runs, this activity's notifier is the current one, so
        // listeners registered then attach to it; the previous notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Extras are read before super.onCreate so the fields are already filled when the parent's
        // setup runs.
        this.injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading here lets a new intent overwrite the fields; keys it lacks keep the old
        // values.
        readIntentExtras();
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

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SAOrderListActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then the context; only the
            // context branch is taken unless one of the fragment fields has been set.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity){
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                }else {
                    // A non-activity context cannot receive a result, so this starts the activity
                    // without the request code.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        /**
         * Each setter stores under the key readIntentExtras looks up: bizId ends up in type,
         * convId in orderId, managedShopId in status and userId in source.
         */
        public IntentBuilder setBizId(int bizId) {
            return (IntentBuilder) super.extra("bizId", bizId);
        }

        public IntentBuilder setConvId(long convId) {
            return (IntentBuilder) super.extra("convId", convId);
        }

        public IntentBuilder setManagedShopId(int managedShopId) {
            return (IntentBuilder) super.extra("managedShopId", managedShopId);
        }

        public IntentBuilder setUserId(int userId) {
            return (IntentBuilder) super.extra("userId", userId);
        }
    }
}
