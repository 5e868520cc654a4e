/*
 * Base activity for picking a product to buy in chat. It builds the chat component, injects
 * itself, and shows a product selection layout for the shopId and userId that the generated
 * subclass fills from intent extras. get() exposes the same component so other code can reach it.
 */
package com.dalveren.app.ui.chat2.buy;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.co.R;

public class BuyProductSelectBaseActivity extends BaseActivity2 implements ComponentProvider<ChatView> {

    int shopId;
    int userId;

    private ChatView chatView;

    @Override
    protected void injectComponent(UserComponent component) {
        // get() returns null until this method has run, because chatView is only assigned here.
        chatView = ChatComponentImpl
            .builder()
            .reactComponent(ReactApplication.getInstance().getComponent())
            .activity(new ActivityModule(this))
            .build();
        chatView.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // shopId and userId are package-private so that BuyProductSelectActivity_ can write them
        // from the intent extras.
        setMainView(
            BuyProductSelectLayout.build(this, shopId, userId)
        );
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle(R.string.sp_label_buy);
        actionBarConfig.setStyle(0);
    }

    @Override
    public ChatView get() {
        return chatView;
    }
}
