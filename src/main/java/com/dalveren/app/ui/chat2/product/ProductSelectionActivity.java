package com.dalveren.app.ui.chat2.product;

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

/**
 * The chat's product picker (its generated subclass {@code ProductSelectionActivity_} fills the
 * partner's shop, user id and name from the launch extras): the product tabs of
 * {@link ProductSelectionView}, whose send button finishes with the picked items in
 * {@code BaseChatActivity.selectedItems}. Built as the buy sheet's screen is; its views take the
 * chat graph from {@link #get()}.
 */
public class ProductSelectionActivity extends BaseActivity2 implements Provider2<ChatView> {

    int shopId;
    int userId;
    String username;

    private ChatView chatView;

    @Override
    protected void injectComponent(UserComponent component) {
        chatView = ChatComponentImpl
            .builder()
            .reactComponent(ReactApplication.getInstance().getComponent())
            .activity(new ActivityModule(this))
            .build();
        chatView.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setMainView(ProductSelectionView2.build(this, userId, shopId, username));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle(R.string.sp_label_products);
        actionBarConfig.setStyle(0);
        // The tabs set the search bar's hint; the action opens it.
        actionBarConfig.addAction(new ActionBarController.ActionBarItem("ACTIVITY_SEARCH_PRODUCT",
                R.drawable.com_ixtefen_shopee_ic_search) {
            @Override
            public void onClick() {
                getActionBarController().openSearch();
            }
        });
    }

    @Override
    public ChatView get() {
        return chatView;
    }
}
