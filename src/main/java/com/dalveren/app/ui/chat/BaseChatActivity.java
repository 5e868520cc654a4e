package com.dalveren.app.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat2.ChatAdapterFactory;
import com.dalveren.app.ui.chat2.ChatDetailView;
import com.dalveren.app.util.Provider2;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.react.ReactContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat room with one user. Its generated subclass reads the intent extras into the fields
 * below and hands each picker's result to the onRequest*Result methods. The pickers (product,
 * order, shop product, offer item) hand their choice back through the static fields and finish
 * with RESULT_OK; the room sends what was picked, and every result clears the fields so that a
 * pick never carries over into the next one.
 */
public class BaseChatActivity extends BaseActivity2 implements Provider2<ChatView> {

    /** Products checked in the product picker, in the order they were checked. */
    public static final List<ItemDetail> selectedItems = new ArrayList<>();
    /** The order chosen in the order picker. */
    public static OrderDetail selectedOrder;
    /** The product tapped in a shop's product list. */
    public static ItemDetail selectedItem;
    /** The product of an offer row; the result's "type" extra is 1 when it is set. */
    public static ItemDetail selectedItemDetail;

    int toUserId;
    int entryPoint;
    ChatIntention intention;
    boolean autoSend;
    ChatJumpType jumpType;
    String highlightKeywordMessage;
    boolean shouldUseFriendUsername;

    private ChatView component;
    private ReactContainer reactHost;
    private ChatAdapterFactory contentView;

    @Override
    public ChatView get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = DaggerChatComponent.builder()
                .reactComponent(ReactApplication.getInstance().getReactComponent())
                .activity(new ActivityModule(this))
                .build();
        component.inject(this);
    }

    @Override
    public String getScreenName() {
        return "ChatActivity_" + toUserId;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The room's React views (latest activity, banners) live in this container.
        reactHost = ShopeeSdk.getModules().getReact().createContainer(this);
        contentView = ChatDetailView.create(this, toUserId, intention, autoSend, jumpType,
                highlightKeywordMessage, reactHost, entryPoint, shouldUseFriendUsername);
        setMainView(contentView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactHost.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactHost.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactHost.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reactHost.onActivityResult(this, requestCode, resultCode, data);
    }

    /** Photos picked in the send panel. */
    void onRequest4Result(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("add_product_image_uri_list");
            if (paths != null && !paths.isEmpty()) {
                contentView.onPathsSelected(paths);
            }
        }
    }

    void onRequest408Result(int resultCode, Intent data) {
        onPickResult(resultCode, data);
    }

    void onRequest406Result(int resultCode, Intent data) {
        onPickResult(resultCode, data);
    }

    void onRequest6271Result(int resultCode, Intent data) {
        onPickResult(resultCode, data);
    }

    void onRequest816Result(int resultCode, Intent data) {
        onPickResult(resultCode, data);
    }

    /**
     * Each picker sets only its own field, so the room sends whichever pick is there. The fields
     * are cleared on every result, a cancelled one included.
     */
    private void onPickResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (!selectedItems.isEmpty()) {
                contentView.sendProducts(new ArrayList<>(selectedItems));
            }
            if (selectedOrder != null) {
                contentView.sendOrder(selectedOrder);
            }
            if (selectedItem != null) {
                contentView.sendProducts(Collections.singletonList(selectedItem));
            }
            if (selectedItemDetail != null && data != null && data.getIntExtra("type", 0) == 1) {
                contentView.sendProducts(Collections.singletonList(selectedItemDetail));
            }
        }
        selectedItems.clear();
        selectedOrder = null;
        selectedItem = null;
        selectedItemDetail = null;
    }
}
