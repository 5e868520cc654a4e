/*
 * Sets up the seller-support chat feature. It registers the chat message handlers with the shared
 * ChatManager, lazily builds one process-wide VoucherStore over a private SharedPreferences file,
 * and initializes emoji support for the session's environment. Handlers call back into
 * initEmojiCompat and getVoucherStore while building their views.
 */
package com.dalveren.sz.sellersupport;

import android.content.Context;

import androidx.emoji.text.EmojiCompatSetup;

import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sz.sellersupport.chat.ExclusiveVoucherMessageHandler;
import com.dalveren.sz.sellersupport.chat.ItemListMessageHandler;
import com.dalveren.sz.sellersupport.chat.ShopCollectionMessageHandler;
import com.dalveren.sz.sellersupport.chat.ShoppingCartMessageHandler;
import com.dalveren.sz.sellersupport.chat.UnratedOrderReminderMessageHandler;
import com.dalveren.sz.sellersupport.chat.VoucherMessageHandler;
import com.dalveren.sz.sellersupport.chat.data.store.VoucherStore;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;

public class SellerSupportHelper {
    /**
     * Held statically, so the first caller's Context decides which preferences object backs the
     * store for the life of the process.
     */
    private static VoucherStore voucherStore;

    public static VoucherStore getVoucherStore(Context context) {
        if (voucherStore == null) {
            voucherStore = new VoucherStore(context.getSharedPreferences("sz_chat_message_voucher_status_store", Context.MODE_PRIVATE));
            // Pruning runs only when the store is first created, not on later lookups.
            voucherStore.deleteOldData();
        }
        return voucherStore;
    }

    /**
     * Registers one new instance per message type. VoucherMessageHandler through
     * UnratedOrderReminderMessageHandler report types 1013, 1019, 1011, 1012, 1014 and 1015.
     */
    public static void registerMessageHandlers() {
        ChatManager.getInstance().registerHandler(new VoucherMessageHandler());
        ChatManager.getInstance().registerHandler(new ExclusiveVoucherMessageHandler());
        ChatManager.getInstance().registerHandler(new ItemListMessageHandler());
        ChatManager.getInstance().registerHandler(new ShopCollectionMessageHandler());
        ChatManager.getInstance().registerHandler(new ShoppingCartMessageHandler());
        ChatManager.getInstance().registerHandler(new UnratedOrderReminderMessageHandler());
        ChatManager.getInstance().registerHandler(new com.dalveren.sz.sellersupport.chat.feature.bundledeal.BundleDealMessageHandler());
        ChatManager.getInstance().registerHandler(new com.dalveren.sz.sellersupport.chat.feature.flashsale.FlashSaleMessageHandler());
        ChatManager.getInstance().registerHandler(new com.dalveren.sz.sellersupport.chat.feature.addondeal.AddOnDealMessageHandler());
    }
    public static void initEmojiCompat(Context context) {
        EmojiCompatSetup.init(context, SessionUtil.getEnvironment());
    }
}
