/*
 * Hosts the order selection cell as the whole screen and supplies the chat injection component the
 * cell needs. The cell built in onCreateContent injects itself from this context in its
 * constructor, so the component built by injectComponent has to exist by then.
 */
package com.dalveren.app.ui.chat2.order.singletab;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.order.OrderSelectionCell;
import com.dalveren.app.ui.chat2.order.OrderSelectionCell_;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class OrderSingleTabBaseActivity extends BaseActivity2 implements Provider2<ChatView> {

    /**
     * Built in injectComponent and null before that; get returns it.
     */
    private ChatView component;

    /**
     * Filled from intent extras by the subclass before the base onCreate runs.
     */
    int userId;
    int shopId;

    @Override
    public ChatView get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent component) {
        // Assembles the chat component from the application's react component and an activity
        // module bound to this activity, then injects this activity with it.
        ChatComponentImpl.Builder builder = ChatComponentImpl.builder();
        builder.reactComponent(ReactApplication.getInstance().getReactComponent());
        builder.activity(new ActivityModule(this));

        this.component = builder.build();
        this.component.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Uses create rather than the constructor, so the cell inflates its list and starts
        // loading.
        OrderSelectionCell cell = OrderSelectionCell_.create(this, userId, shopId);
        setMainView(cell);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_label_orders);
        config.setRightType(0);
    }
}
