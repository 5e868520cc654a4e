/*
 * Subclass of PluginStatusActivity, and the class that launch starts. It makes its own
 * OnViewChangedNotifier current during onCreate and fires it after each setContentView overload.
 * This lets listeners registered while the superclass builds its content find views in the
 * attached layout.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PluginStatusActivityAnnotated extends PluginStatusActivity implements HasViews {
    private final OnViewChangedNotifier viewState = new OnViewChangedNotifier();

    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier afterwards confines the swap to this onCreate call.
        OnViewChangedNotifier previousViewState = OnViewChangedNotifier.replaceNotifier(this.viewState);
        restoreExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewState);
    }

    private void restoreExtras(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is attached so that lookups succeed.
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
