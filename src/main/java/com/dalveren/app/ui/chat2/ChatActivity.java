/*
 * Hosts the message-shortcut edit screen. injectComponent builds the chat component and injects
 * this activity. onCreateContent builds the edit view from shortcutId and shortcutName and sets it
 * as the main view. configureActionBar adds a delete and a back-to-home menu only for an existing
 * shortcut; their item ids -1001 and -1101 are the values QuickReplyPresenter.onActionClicked
 * switches on.
 */
package com.dalveren.app.ui.chat2;

import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.DropDownMenu;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ChatActivity extends BaseActivity2 implements Provider2<ChatView> {

    /**
     * -1 means no existing shortcut. configureActionBar tests shortcutId > -1, so an id of 0
     * already counts as an existing shortcut.
     */
    int shortcutId = -1;
    String shortcutName = "";
    private ChatView chatPresenter;
    private MessageShortcutEditView quickReplyController;

    @Override
    public ChatView get() {
        // Null until injectComponent has built the component.
        return chatPresenter;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        ChatComponentImpl.Builder builder = ChatComponentImpl.builder();
        builder.reactComponent(ReactApplication.get().getReactComponent());
        builder.activity(new ActivityModule(this));
        // The component is kept because get() returns it, and inject then fills this activity's
        // members from that same component.
        chatPresenter = builder.build();
        chatPresenter.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the edit view and super.onBackPressed is never called here, so the
        // default finish does not run from this method.
        quickReplyController.discardIfChanged();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        quickReplyController = MessageShortcutEditViewImpl.build(this, shortcutId, shortcutName);
        setMainView(quickReplyController);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_message_shortcuts);
        config.setShadow(0);

        if (shortcutId > -1) {
            DropDownMenu.DropDownBuilder builder = new DropDownMenu.DropDownBuilder();
            builder.addItemText(
                    R.string.sp_label_delete,
                    -1001,
                    "http://store.example/static/images/ic_bankaccount_delete_3x.png");
            builder.addItemRes(R.string.sp_label_back_to_home, -1101, R.drawable.ic_backtohomepage);
            config.setDropDownBuilder(builder).setActionMenuVisibility(View.VISIBLE);
        }
    }

    public interface ChatInjector {
        void inject(ChatActivity view);
    }
}
