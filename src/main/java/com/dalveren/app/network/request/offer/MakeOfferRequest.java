/*
 * Sends a new offer on an item: price, quantity and offer id in a MakeOffer packet of type 75,
 * wrapped around a signed ChatMsg copied from a stored chat message. setOfferParams stores the
 * values and submits. buildPacket first puts this request into TransientCache, and the getters
 * expose its item, shop, price and count to whoever reads it back from there.
 */
package com.dalveren.app.network.request.offer;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.chat.ChatSignatureUtil;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.MakeOffer;

import okio.ByteString;

public class MakeOfferRequest extends NetworkRequest {
   private long offerPrice;
   private int buyCount;
   private long offerId;
   private DBChatMessage chatMessage;

   @Override
   protected Packet buildPacket() {
      // The request is cached each time a packet is built, not when it is submitted.
      TransientCache.getInstance().putRequest(this);
      ChatMsg.Builder chatMsgBuilder = new ChatMsg.Builder();
      // Recipient, sender, content and ids come straight from the chat message. The seller is set
      // to the recipient and opt is fixed at 4.
      chatMsgBuilder.requestid(this.getRequestInfo().getId())
         .msgid(this.chatMessage.getMsgId())
         .content(ByteString.of(this.chatMessage.getContent()))
         .from_userid(this.chatMessage.getFromUserId())
         .to_userid(this.chatMessage.getToUserId())
         .timestamp(this.chatMessage.getTimestamp())
         .opt(4)
         .type(this.chatMessage.getType())
         .seller_userid(this.chatMessage.getToUserId())
         .shopid(this.chatMessage.getShopId())
         .itemid(this.chatMessage.getItemId())
         .chatid(this.chatMessage.getChatId());
      if (this.chatMessage.getModelId() > 0L) {
         chatMsgBuilder.modelid(this.chatMessage.getModelId());
      }

      // The signature is added only after all ChatMsg fields, including the optional model id, are
      // in place.
      ChatSignatureUtil.addSignature(chatMsgBuilder);
      MakeOffer.Builder offerReplyBuilder = new MakeOffer.Builder();
      offerReplyBuilder.requestid(this.getRequestInfo().getId())
         .shopid(this.chatMessage.getShopId())
         .itemid(this.chatMessage.getItemId())
         .to_userid(this.chatMessage.getToUserId())
         .msg(chatMsgBuilder.build())
         .buy_count(this.buyCount)
         .offerid(this.offerId)
         .offer_price(this.offerPrice);
      if (this.chatMessage.getModelId() > 0L) {
         offerReplyBuilder.modelid(this.chatMessage.getModelId());
      }

      return new Packet(75, offerReplyBuilder.build().toByteArray());
   }

   /**
    * Reads through chatMessage, so it throws a NullPointerException if setOfferParams has not run.
    * getShopId below behaves the same way.
    */
   public long getItemId() {
      return this.chatMessage.getItemId();
   }

   public long getOfferPrice() {
      return this.offerPrice;
   }

   public int getBuyCount() {
      return this.buyCount;
   }

   public int getShopId() {
      return this.chatMessage.getShopId();
   }

   /**
    * The argument order here is count, price, id, which differs from the offer reply setters (id,
    * price, count). Swapping the two longs would not be caught by the compiler.
    */
   public void setOfferParams(DBChatMessage message, int buyCount, long offerPrice, long offerId) {
      this.chatMessage = message;
      this.buyCount = buyCount;
      this.offerPrice = offerPrice;
      this.offerId = offerId;
      this.submit();
   }
}
