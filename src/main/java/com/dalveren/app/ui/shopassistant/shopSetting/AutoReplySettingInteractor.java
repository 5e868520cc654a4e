/*
 * Builds and sends a shop update that carries the auto reply text. setAutoReply stores the text
 * and calls submit. onExecute reads the locally stored shop record and rebuilds its ext info from
 * the old address plus the new reply. It then sends that ext info with the shop id.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.request.UpdateShopRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.Shop;
import com.dalveren.protocol.shop.ShopExtInfo;

import java.io.IOException;

import okio.ByteString;

/**
 * AutoReplySettingInteractor sends the shop's auto reply text
 * to the server.
 */
public class AutoReplySettingInteractor extends BaseInteractor {

    private final ChatBadgeStore2 shopStore;
    private final LoginSessionManager userManager;
    private String autoReplyText;

    protected AutoReplySettingInteractor(NetworkEventBus eventBus, ChatBadgeStore2 shopStore, LoginSessionManager userManager) {
        super(eventBus);
        this.shopStore = shopStore;
        this.userManager = userManager;
    }

    @Override
    protected void onExecute() {
        // Uses the first id in the user's shop id list, so that list must be non-empty; with no
        // stored shop record nothing is sent.
        DBShopInfo shop = shopStore.getShopInfo(UserStore2.getInstance().shopId().get(0));
        if (shop == null) {
            return;
        }
        byte[] extInfo = shop.getExtInfo();

        ShopExtInfo o = null;

        if (extInfo != null && extInfo.length != 0) {
            try {
                o = NetworkRegister.ProtoMessageParser.parseFrom(extInfo, 0, extInfo.length, ShopExtInfo.class);
            } catch (IOException e) {
                Logger2.d(e);
            }
        }

        // Only the address is copied from the stored ext info; any other field it held is not set
        // in the new message.
        ShopExtInfo.Builder extInfoBuilder = new ShopExtInfo.Builder();
        if (o != null) {
            extInfoBuilder.address(o.address);
        }

        // The text is trimmed and serialized as a ChatTextInfo nested inside the ext info bytes; a
        // null text leaves auto_reply_msg unset.
        if (autoReplyText != null) {
            ChatTextInfo chatTextInfo = new ChatTextInfo.Builder()
                    .text(autoReplyText.trim())
                    .build();
            extInfoBuilder.auto_reply_msg(ByteString.of(chatTextInfo.toByteArray()));
        }

        Shop.Builder builder = new Shop.Builder();
        builder.shopid(shop.getShopId()).
                extinfo(ByteString.of(extInfoBuilder.build().toByteArray()));

        new UpdateShopRequest().updateShop(builder.build());
    }

    public void setAutoReply(String autoReply) {
        // Stores the text in the field that onExecute reads, then calls submit.
        autoReplyText = autoReply;
        submit();
    }

    @Override
    protected String getName() {
        return "AutoReplySettingInteractor";
    }

}
