package com.dalveren.sz.sellersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.data.ChatMessageMapper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sdk.modules.chat.MessageTypeHandler;
import com.dalveren.sz.sellersupport.chat.ItemListMessageHandler;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Seller-support chat messages: registered as the plug-in's start does, read by the app's chat mapper, drawn as cards. */
@RunWith(RobolectricTestRunner.class)
public class SellerSupportMessageTest {

    @Test
    public void aStoredVoucherMessageBecomesAVoucherCardAndAnItemListDrawsItsProducts() throws Exception {
        SellerSupportHelper.registerMessageHandlers();

        DBChatMessage row = new DBChatMessage();
        row.setType(1013);
        row.setContent(new ChatMsgVoucher.Builder().shop_id(7L).promotion_id(42L).voucher_code("SAVE10").build().toByteArray());
        ChatMessage message = ChatMessageMapper.toChatMessage(row, true);

        assertTrue(message instanceof ChatSdkMessage);
        assertEquals("[Voucher]", message.getText());
        ChatMsgVoucher voucher = (ChatMsgVoucher) ((ChatSdkMessage) message).getSDKMessage().getBody();
        assertEquals(Long.valueOf(42L), voucher.promotion_id);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageTypeHandler handler = ChatManager.getInstance().getMessageCache().getEntry(1011).getHandler();
        ChatMessageView card = handler.createBubbleView(activity);
        MessageEntity entity = new MessageEntity();
        entity.setBody(new ChatMsgItemList.Builder().item_label("top_sale").shop_id(7).chat_product_infos(Arrays.asList(
                new ChatProductInfo.Builder().itemid(1L).shopid(7).name("Mug").price("120000").build(),
                new ChatProductInfo.Builder().itemid(2L).shopid(7).name("Cup").price("80000").build())).build());
        card.bindMessage(entity);

        View items = card.findViewById(com.dalveren.sz.chat.ViewIds.product_items_view);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(View.GONE, card.findViewById(com.dalveren.sz.chat.ViewIds.product_single_big_view).getVisibility());
        assertEquals("Top sales", ((TextView) items.findViewById(com.dalveren.sz.chat.ViewIds.TITLE_TEXT)).getText().toString());
    }

    @Test
    public void anItemListReadFromJsonKeepsItsLabelInThePreview() {
        ItemListMessageHandler handler = new ItemListMessageHandler();
        ChatMsgItemList parsed = handler.parseJson(JsonParser.parseString(
                "{\"shop_id\": 7, \"item_label\": \"top_sale\", \"chat_product_infos\": [{\"itemid\": 1, \"shopid\": 7, \"name\": \"Mug\"}]}")
                .getAsJsonObject());

        assertEquals(handler.toPair(new ChatMsgItemList.Builder().item_label("top_sale").build()).getFirst(),
                handler.toPair(parsed).getFirst());
    }
}
