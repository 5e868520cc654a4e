/*
 * Makes the shop settings screen a concrete activity built on ShopSettingBaseActivity with
 * AndroidAnnotations support. It routes view lookups to findViewById and tells registered
 * listeners whenever content is set. It also offers an intent builder for starting the screen.
 * During onCreate its own notifier is made current, so views created in that call register with
 * this activity.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class ShopSettingActivity_ extends ShopSettingBaseActivity implements org.androidannotations.api.view.HasViews {
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static ShopSettingActivity_.IntentBuilder intent(Context context) {
        return new ShopSettingActivity_.IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so the swap covers only this
        // activity's creation.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        this.initInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
	public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after the content view exists, so their view lookups can
        // find views.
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

    /**
     * Empty: no state is restored from the bundle.
     */
    private void initInstanceState(Bundle savedInstanceState) {
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ShopSettingActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ShopSettingActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Tried in order: support fragment, then framework fragment, then an Activity context.
            // Every branch passes lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a context that is not an Activity, the request code is dropped, so
                        // no result is delivered back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the builder's context, not the fragment that started the activity.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
