/*
 * Builds the reply that declines a buyer's offer, from either a stored chat message or a
 * sub-account buyer item. A setter records the source plus offer id, price and count, then
 * registers and submits. buildPacket fills a ChatMsg through ChatMsgRequest and nests it in an
 * OfferReply with accept set to false, under the same packet type AcceptOffer uses. When both
 * sources are present, the chat message is used.
 */
package com.dalveren.app.network.request.offer;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.RequestTypeProvider;
import com.dalveren.app.network.request.chat.ChatMsgRequest;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.OfferReply;

public class RejectOffer extends NetworkRequest implements RequestTypeProvider {
   private int buyCount;
   private long offerId;
   private long offerPrice;
   private BuyerChatMessage offerItem;
   private String message;
   private DBChatMessage chatMessage;

   public RejectOffer() {
   }

   /**
    * Takes shop, recipient, item and optional model from the chat message and the rest from the
    * arguments. chatMsgBuilder is built at this point, so it must be fully filled beforehand.
    */
   public static void fillOfferReply(
      OfferReply.Builder offerReplyBuilder, RequestId requestId, DBChatMessage msg, boolean accept, int buyCount, long offerId, long offerPrice, ChatMsg.Builder chatMsgBuilder
   ) {
      offerReplyBuilder.requestid(requestId.getId())
         .shopid(msg.getShopId())
         .accept(accept)
         .to_userid(msg.getToUserId())
         .buy_count(buyCount)
         .itemid(msg.getItemId())
         .msg(chatMsgBuilder.build())
         .offerid(offerId)
         .offer_price(offerPrice);
      if (msg.getModelId() > 0L) {
         offerReplyBuilder.modelid(msg.getModelId());
      }
   }

   /**
    * Item-based twin of fillOfferReply; the recipient comes from getToUser. A model id of zero or
    * less is left out.
    */
   public static void fillOfferReplyFromItem(
      OfferReply.Builder offerReplyBuilder, RequestId requestId, BuyerChatMessage item, boolean accept, int buyCount, long offerId, long offerPrice, ChatMsg.Builder chatMsgBuilder
   ) {
      offerReplyBuilder.requestid(requestId.getId())
         .shopid(item.getShopId())
         .accept(accept)
         .to_userid(item.getToUser())
         .buy_count(buyCount)
         .itemid(item.getItemId())
         .msg(chatMsgBuilder.build())
         .offerid(offerId)
         .offer_price(offerPrice);
      if (item.getModelId() > 0L) {
         offerReplyBuilder.modelid(item.getModelId());
      }
   }

   @Override
   public int getRequestType() {
      // Returns 2 only for a request set through setOfferItem, otherwise 0.
      return this.offerItem != null ? 2 : 0;
   }

   @Override
   protected Packet buildPacket() {
      ChatMsg.Builder chatMsgBuilder = new ChatMsg.Builder();
      OfferReply.Builder offerReplyBuilder = new OfferReply.Builder();
      // If neither source was set, both builders stay empty and the packet holds a blank
      // OfferReply.
      if (this.chatMessage != null) {
         ChatMsgRequest.fillChatMessageWithSeller(chatMsgBuilder, this.getRequestInfo(), this.chatMessage, this.chatMessage.getToUserId());
         fillOfferReply(offerReplyBuilder, this.getRequestInfo(), this.chatMessage, false, this.buyCount, this.offerId, this.offerPrice, chatMsgBuilder);
      } else if (this.offerItem != null) {
         ChatMsgRequest.fillSubaccountItem(chatMsgBuilder, this.getRequestInfo(), this.offerItem, this.message, this.offerItem.getToUser());
         fillOfferReplyFromItem(offerReplyBuilder, this.getRequestInfo(), this.offerItem, false, this.buyCount, this.offerId, this.offerPrice, chatMsgBuilder);
      }

      // Type 76 is shared with AcceptOffer, so the receiver tells the two apart only by the accept
      // field.
      return new Packet(76, offerReplyBuilder.build().toByteArray());
   }

   /**
    * All offer fields are stored before register() and submit() run. The offer id comes before
    * price and count.
    */
   public void setChatMessage(DBChatMessage message, long offerId, long offerPrice, int buyCount) {
      this.chatMessage = message;
      this.offerId = offerId;
      this.offerPrice = offerPrice;
      this.buyCount = buyCount;
      this.register();
      this.submit();
   }

   /**
    * The free-text message is used only on this path, where fillSubaccountItem puts it into the
    * ChatMsg.
    */
   public void setOfferItem(BuyerChatMessage item, String message, long offerId, long offerPrice, int buyCount) {
      this.offerItem = item;
      this.message = message;
      this.offerId = offerId;
      this.offerPrice = offerPrice;
      this.buyCount = buyCount;
      this.register();
      this.submit();
   }

   public RejectOffer(RequestId requestId) {
      super(requestId);
   }
}
