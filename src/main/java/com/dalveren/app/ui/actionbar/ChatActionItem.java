/*
 * Action-bar chat item built with the string ACTION_BAR_ACTION_BOX and the chat drawable; onClick
 * starts ChatListActivity_ from the stored activity with an explicit intent.
 */
package com.dalveren.app.ui.actionbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.co.R;

public class ChatActionItem extends ActionBarController.ActionBarItem {
    private final Activity activity;

    public ChatActionItem(Activity activity) {
        super("ACTION_BAR_ACTION_BOX", R.drawable.ic_chat_andriod);
        this.activity = activity;
    }

    @Override // com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem
    public void onClick() {
        this.activity.startActivity(new Intent(this.activity, ChatListActivity_.class));
    }

    public ChatActionItem(Activity activity, View.OnClickListener onClickListener) {
        super("ACTION_BAR_ACTION_BOX", R.drawable.ic_chat_andriod);
        this.activity = activity;
        // Same key and icon as the first constructor, plus a listener handed to the base class's
        // setClickListener.
        setClickListener(onClickListener);
    }
}
