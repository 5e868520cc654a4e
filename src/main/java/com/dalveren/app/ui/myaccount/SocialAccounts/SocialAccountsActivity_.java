/*
 * Adds view-change notification and result routing on top of the social accounts activity.
 * onActivityResult lets the base class handle each result first, then sends request codes 30, 31
 * and 1392 to the Line, Google and Instagram handlers and ignores any other code. onCreate
 * installs this activity's notifier around the base onCreate, and every setContentView overload
 * notifies after the content is set.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class SocialAccountsActivity_ extends SocialAccountsBaseActivity implements org.androidannotations.api.view.HasViews {


    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For requestCode 31, the base class first passes the result to Twitter, YouTube and
        // possibly Facebook, and then onGoogleActivityResult receives it.
        switch (requestCode) {
            case 30:
                onLineActivityResult(resultCode, data);
                break;
            case 31:
                onGoogleActivityResult(resultCode, data);
                break;
            case 1392:
                onInstagramActivityResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        loadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored even though this activity keeps using its own notifier
        // in setContentView.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    private void loadExtras(Bundle bundle) {
    }
}
