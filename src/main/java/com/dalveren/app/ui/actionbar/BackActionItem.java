/*
 * Action-bar item built with the string ACTION_BAR_ACTIVITY_CLOSE and the close drawable; a click
 * calls the host activity's onBackPressed, acting like the Back key.
 */
package com.dalveren.app.ui.actionbar;

import android.app.Activity;

import com.dalveren.co.R;

public class BackActionItem extends ActionBarController.ActionBarItem {
    private final Activity activity;

    public BackActionItem(Activity activity) {
        super("ACTION_BAR_ACTIVITY_CLOSE", R.drawable.com_ixtefen_shopee_ic_close);
        this.activity = activity;
    }

    @Override // com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem
    public void onClick() {
        this.activity.onBackPressed();
    }
}
