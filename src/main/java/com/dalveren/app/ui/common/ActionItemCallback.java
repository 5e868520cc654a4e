package com.dalveren.app.ui.common;

import com.dalveren.app.ui.actionbar.ActionBarController;

/** Told when an action bar item built with a callback is tapped. */
public interface ActionItemCallback {
    void onActionItemClick(ActionBarController.ActionBarItem item);
}
