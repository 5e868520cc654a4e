/*
 * Fetches one order's details as a Wire message with packet type 10, supplied through
 * CompatRequest. setOrderParams stores the order and shop ids and submits. setFlag registers the
 * request and stores a boolean that getFlag returns. The flag does not affect the message.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetOrderDetail;
import com.squareup.wire.Message;

public class GetOrderDetailRequest extends NetworkRequest implements CompatRequest {
   private long orderId;
   /**
    * -1 marks "no shop". For example, setOrderParams(42, -1) sends only requestid and orderid.
    */
   private int shopId = -1;
   private boolean flag = false;

   @Override
   public Message buildMessage() {
      GetOrderDetail.Builder builder = new GetOrderDetail.Builder();
      builder.requestid(this.getRequestInfo().getId()).orderid(this.orderId);
      if (this.shopId != -1) {
         builder.shopid(this.shopId);
      }

      return builder.build();
   }

   public boolean getFlag() {
      return this.flag;
   }

   /**
    * Calls register() before storing the flag and does not submit.
    */
   public void setFlag(boolean flag) {
      super.register();
      this.flag = flag;
   }

   public void setOrderParams(long orderId, int shopId) {
      this.orderId = orderId;
      this.shopId = shopId;
      this.submit();
   }

   @Override
   public int getPacketType() {
      return 10;
   }
}
