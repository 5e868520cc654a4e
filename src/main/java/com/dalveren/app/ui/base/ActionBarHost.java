package com.dalveren.app.ui.base;

import android.view.View;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.ShadowLayout;

/**
 * The frame of a BaseActivity2 screen: the action bar on top and, below it, the content under a
 * shadow.
 */
public interface ActionBarHost {
    /** The frame itself, set as the activity's content view. */
    View getView();

    void setActionBar(ActionBarController actionBar);

    ActionBarController getActionBar();

    /** Replaces the content below the action bar. */
    void setContentView(View content);

    ShadowLayout getShadowLayout();
}
