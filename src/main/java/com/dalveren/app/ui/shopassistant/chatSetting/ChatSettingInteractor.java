/*
 * Writes the chat settings back to the server as part of the shop's extended info. updateSettings
 * stores the three values in fields and then calls execute. onExecute reads those fields together
 * with the cached shop record. It rebuilds a ShopExtInfo and sends it in an UpdateShopRequest.
 */
package com.dalveren.app.ui.shopassistant.chatSetting;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.request.UpdateShopRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.Shop;
import com.dalveren.protocol.shop.ShopExtInfo;

import java.io.IOException;

import okio.ByteString;

public class ChatSettingInteractor extends BaseInteractor {

    private final ChatBadgeStore2 shopInfoStore;
    private final LoginSessionManager userManager;
    private String autoReplyMsg;
    private boolean autoReplyOn;
    private boolean chatDisabled = false;

    protected ChatSettingInteractor(NetworkEventBus bus, ChatBadgeStore2 shopInfoStore, LoginSessionManager userManager) {
        super(bus);
        this.shopInfoStore = shopInfoStore;
        this.userManager = userManager;
    }

    @Override
    protected String getName() {
        return "ChatSettingInteractor";
    }

    @Override
    protected void onExecute() {
        // Uses the first shop id of the current user; if no cached record exists for it, nothing
        // is sent.
        DBShopInfo shopInfo = shopInfoStore.getShopInfo(UserStore2.getInstance().shopId().get(0));
        if (shopInfo == null)
            return;

        byte[] bytes = shopInfo.getExtInfo();
        ShopExtInfo info = null;
        // Missing or empty ext info, or a parse failure (which is only logged), leaves info null,
        // so no address is carried over.
        if (bytes != null && bytes.length != 0) {
            try {
                info = WireProvider.WIRE.parseFrom(bytes, 0, bytes.length, ShopExtInfo.class);
            } catch (IOException e) {
                Logger2.d(e);
            }
        }
        // A fresh builder copies only the address from the stored info; other stored fields are
        // not carried into the update.
        ShopExtInfo.Builder builder = new ShopExtInfo.Builder();
        if (info != null) {
            builder.address(info.address);
        }
        // A null message, as the view passes for non-sellers, leaves both auto-reply fields unset.
        // Otherwise the text is trimmed and wrapped in a ChatTextInfo, so " Hi " is stored as
        // "Hi".
        if (autoReplyMsg != null) {
            ChatTextInfo.Builder textInfoBuilder = new ChatTextInfo.Builder();
            textInfoBuilder.text(autoReplyMsg.trim());
            builder.auto_reply_msg(ByteString.of(textInfoBuilder.build().toByteArray()));
            builder.auto_reply_on(autoReplyOn);
        }
        // Set on every update, unlike the auto-reply fields.
        builder.chat_disabled(chatDisabled);
        Shop.Builder shopBuilder = new Shop.Builder();
        shopBuilder.shopid(shopInfo.getShopId()).extinfo(ByteString.of(builder.build().toByteArray()));
        new UpdateShopRequest().updateShop(shopBuilder.build());
    }

    public void updateSettings(boolean autoReplyOn, String autoReplyMsg, boolean chatDisable) {
        this.autoReplyOn = autoReplyOn;
        this.autoReplyMsg = autoReplyMsg;
        this.chatDisabled = chatDisable;

        execute();
    }
}
