/*
 * Chat cell that hosts an SZFlashSaleView inside the incoming or outgoing layout chosen by
 * sentByMe. renderContent either binds the message or switches the inner view to its unavailable
 * state. Attaching and detaching start and stop the ticker-driven countdown, so only cells on
 * screen keep ticking.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;
import android.view.LayoutInflater;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;
import com.squareup.wire.Message;

public class FlashSaleMessageView extends BaseProductActionDialog<Message> {
  private SZFlashSaleView flashSaleView;

  public FlashSaleMessageView(Context context, boolean sentByMe) {
    super(context, sentByMe);
    int layoutId =
        sentByMe ? LayoutIds.sz_flash_sale_message_outgoing : LayoutIds.sz_flash_sale_message_incoming;
    LayoutInflater.from(context).inflate(layoutId, this);
    flashSaleView = findViewById(ViewIds.flash_sale_view);
  }

  @Override
  public void renderContent(MessageEntity message, Message content, Object extra) {
    ChatMsgFlashSale flashSaleMessage;
    try {
      // Content of any other type ends up in the catch block and is then handled the same way as a
      // missing message.
      flashSaleMessage = (ChatMsgFlashSale) content;
    } catch (ClassCastException e) {
      AppLog.error(e, "SZGenericMessageFlashSaleView get wrong message data");
      flashSaleMessage = null;
    }

    // A message with no items is shown as unavailable rather than as an empty card.
    if (flashSaleMessage == null
        || flashSaleMessage.flash_sale_item_list == null
        || flashSaleMessage.flash_sale_item_list.isEmpty()) {
      flashSaleView.showEmpty();
      return;
    }

    AppLog.info("SZGenericMessageFlashSaleView- " + message.getMessageId());
    flashSaleView.bind(message, flashSaleMessage);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // startCountDown reuses the start and end times from the last bind, so a cell reattached
    // mid-sale resumes ticking.
    flashSaleView.startCountDown();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    flashSaleView.stopCountDown();
  }
}
