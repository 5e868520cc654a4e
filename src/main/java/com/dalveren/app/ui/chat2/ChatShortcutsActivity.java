/*
 * Activity that shows the message shortcut list. injectComponent builds its own chat component,
 * attaches the activity to it, and get() returns it. onCreateContent then builds the shortcut list
 * view and sets it as the main view, and configureActionBar gives the screen the shortcuts title
 * with no shadow.
 */
package com.dalveren.app.ui.chat2;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ChatShortcutsActivity extends BaseActivity2 implements Provider2<ChatView> {

    private ChatView chatComponent;
    private ChatShortcutView2 presenter;

    public interface ShortcutsActivityListener {
        void attachActivity(ChatShortcutsActivity activity);
    }

    @Override
    public ChatView get() {
        // Returns null until injectComponent has built the component.
        return chatComponent;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        // Each call builds a new ChatComponentImpl from the application's React component and an
        // ActivityModule for this activity.
        ChatComponentImpl.Builder builder = ChatComponentImpl.builder();
        builder.reactComponent(ReactApplication.getInstance().getReactComponent());
        builder.activity(new ActivityModule(this));
        chatComponent = builder.build();
        // The component is built and attached before onCreateContent creates the list view, so that
        // view can reach it through get().
        chatComponent.attachActivity(this);
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        // The built list view is kept in presenter as well as set as the main view.
        presenter = ChatShortcutListView.build(this);
        setMainView(presenter);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle(R.string.sp_message_shortcuts);
        actionBarConfig.setShadow(0);
    }
}
