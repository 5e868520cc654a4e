/*
 * Withdraws an offer by sending a CancelOffer packet of type 89 that carries a signed ChatMsg
 * copied field by field from a stored chat message. setCancelParams stores the message and offer
 * id and submits. Unlike the accept and reject requests, it never calls register().
 */
package com.dalveren.app.network.request.offer;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.chat.ChatSignatureUtil;
import com.dalveren.protocol.action.CancelOffer;
import com.dalveren.protocol.action.ChatMsg;

import okio.ByteString;

public class CancelOfferRequest extends NetworkRequest {
   private DBChatMessage chatMessage;
   private long offerId;

   @Override
   protected Packet buildPacket() {
      ChatMsg.Builder chatMsgBuilder = new ChatMsg.Builder();
      // The seller user id is filled with the message's recipient, and opt is fixed at 4.
      // MakeOfferRequest uses the same mapping.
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

      // Signing happens after every ChatMsg field is set and before build(), because the built
      // message is nested in the CancelOffer below.
      ChatSignatureUtil.addSignature(chatMsgBuilder);
      CancelOffer.Builder offerReplyBuilder = new CancelOffer.Builder();
      // The userid field takes the message's recipient id, not its sender.
      offerReplyBuilder.requestid(this.getRequestInfo().getId())
         .shopid(this.chatMessage.getShopId())
         .itemid(this.chatMessage.getItemId())
         .userid(this.chatMessage.getToUserId())
         .offerid(this.offerId)
         .msg(chatMsgBuilder.build());
      // The model id is checked again because CancelOffer carries its own modelid, separate from
      // the nested ChatMsg. It is sent only when positive.
      if (this.chatMessage.getModelId() > 0L) {
         offerReplyBuilder.modelid(this.chatMessage.getModelId());
      }

      return new Packet(89, offerReplyBuilder.build().toByteArray());
   }

   public void setCancelParams(DBChatMessage message, long offerId) {
      this.chatMessage = message;
      this.offerId = offerId;
      this.submit();
   }
}
