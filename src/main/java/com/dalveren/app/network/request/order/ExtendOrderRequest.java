/*
 * Sends packet 123 carrying only an order id. setOrderId stores the id and submits, so calling it
 * is enough to send the request.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ExtendOrder;

public class ExtendOrderRequest extends NetworkRequest {
   private long orderId;

   @Override
   protected Packet buildPacket() {
      ExtendOrder.Builder builder = new ExtendOrder.Builder();
      builder.requestid(this.getRequestInfo().getId()).orderid(this.orderId);
      return new Packet(123, builder.build().toByteArray());
   }

   public void setOrderId(long orderId) {
      this.orderId = orderId;
      this.submit();
   }
}
