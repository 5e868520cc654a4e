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

    /** Applies a tab's settings to the shared bar. */
    default void applyConfig(ActionBarController.ActionBarConfig config) {
        getActionBar().applyConfig(config);
    }

    default void setup(ActionBarController.ActionBarConfig config) {
        applyConfig(config);
    }

    /** Hides the bar's back button (a home tab has nowhere to go back to). */
    default void hideBackContainer() {
        getActionBar().setBackVisible(false);
    }

    /** Back to a plain bar: back button, primary colours, no title or actions. */
    default void reset() {
        getActionBar().applyConfig(new ActionBarController.ActionBarConfig());
    }
}
