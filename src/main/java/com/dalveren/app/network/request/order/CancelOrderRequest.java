/*
 * Cancels an order by sending packet 19 with the order id, its shop id and a numeric cancel
 * reason. setCancelParams stores all three and submits at once.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.CancelOrder;

public class CancelOrderRequest extends NetworkRequest {
   private long orderId;
   private int shopId;
   private int cancelReason;

   @Override
   protected Packet buildPacket() {
      CancelOrder.Builder builder = new CancelOrder.Builder();
      // The reason code is forwarded as given; no range is checked here.
      builder.requestid(this.getRequestInfo().getId()).orderid(this.orderId).shopid(this.shopId).cancel_reason(this.cancelReason);
      return new Packet(19, builder.build().toByteArray());
   }

   public void setCancelParams(long orderId, int shopId, int reason) {
      this.orderId = orderId;
      this.shopId = shopId;
      this.cancelReason = reason;
      this.submit();
   }
}
