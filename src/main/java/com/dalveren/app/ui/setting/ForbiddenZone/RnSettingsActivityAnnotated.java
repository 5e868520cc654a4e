/*
 * Subclass of RnSettingsActivity, and the class that launch starts. It installs its own
 * OnViewChangedNotifier for the duration of onCreate and fires it after each setContentView
 * overload. Listeners registered during creation can then look up views once the content is
 * attached.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RnSettingsActivityAnnotated extends RnSettingsActivity implements HasViews {
    private final OnViewChangedNotifier viewState = new OnViewChangedNotifier();

    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier comes back after super.onCreate, so the swap does not outlive this
        // creation.
        OnViewChangedNotifier previousViewState = OnViewChangedNotifier.replaceNotifier(this.viewState);
        restoreExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewState);
    }

    private void restoreExtras(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows the attach so that lookups do not return null.
        this.viewState.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewState.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewState.notifyViewChanged(this);
    }
}
