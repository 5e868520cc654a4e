/*
 * Sends packet 48 to confirm that an order was delivered, naming its shop and order.
 * setConfirmParams stores both values and submits straight away.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ConfirmDelivery;

public class ConfirmDeliveryRequest extends NetworkRequest {
   private int shopId;
   private long orderId;

   @Override
   protected Packet buildPacket() {
      ConfirmDelivery.Builder builder = new ConfirmDelivery.Builder();
      builder.requestid(this.getRequestInfo().getId()).shopid(this.shopId).orderid(this.orderId);
      return new Packet(48, builder.build().toByteArray());
   }

   public void setConfirmParams(int shopId, long orderId) {
      this.shopId = shopId;
      this.orderId = orderId;
      this.submit();
   }
}
