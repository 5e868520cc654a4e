/*
 * Hosts the chat settings screen: builds the ChatSettingComponent that serves as its
 * ChatSettingScreen, creates ChatSettingView as the main view and sets up the action bar. Back
 * presses and auto-reply editor results are both passed on to the view.
 */
package com.dalveren.app.ui.shopassistant.chatSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ChatSettingBaseActivity extends BaseActivity2 implements Provider2<ChatSettingScreen> {
    private ChatSettingScreen presenter;
    private ChatSettingView chatSettingView;

    void handleAutoReplyResult(int resultcode, Intent intent) {
        // Only RESULT_OK updates the text. The new value is shown but is not saved until the view
        // next submits.
        if (resultcode == Activity.RESULT_OK) {
            String msg = intent.getStringExtra("AUTO_REPLY");
            chatSettingView.setAutoReplyText(msg);
        }
    }

    @Override
    public ChatSettingScreen get() {
        // Null until injectComponent has run.
        return this.presenter;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        ChatSettingComponent.Builder builder = ChatSettingComponent.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        this.presenter = builder.build();
        this.presenter.attachActivity(this);
    }

    public void onBackPressed() {
        // Replaces the default back behaviour: the view saves the settings and then finishes the
        // activity itself.
        chatSettingView.closeWithSave();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The view's constructor reaches the screen through this activity as its context, so the
        // component should already be built here.
        chatSettingView = ChatSettingView_.create(this);
        setMainView(chatSettingView);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle(R.string.sp_label_chat_settings);
        actionBarConfig.addAction(new ChatActionItem(this));
        actionBarConfig.applyDefaults();
        actionBarConfig.setStyle(0);
    }
}
