/*
 * Extends the shop-location activity so its view listeners register on a private notifier while
 * onCreate runs. That notifier fires after every setContentView overload. It has no result routing
 * and no intent builder.
 */
package com.dalveren.app.ui.home.me.editprofile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class ShopLocationActivity_ extends ShopLocationActivity implements org.androidannotations.api.view.HasViews {


    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is saved and restored after super.onCreate. Only listeners
        // created during this activity's creation attach to viewNotifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView ensures findViewById can see the new layout.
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
     * Empty, because there are no extras to inject.
     */
    private void injectExtras(Bundle savedInstanceState) {
    }

}
