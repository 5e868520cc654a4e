/*
 * Sends packet 134 to change an order's archive state, tagged with whether the caller acts as
 * seller. setArchiveParams stores order id, archive value and role, then submits. getOrderId
 * returns the stored order id.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ArchiveOrder;

public class ArchiveOrderRequest extends NetworkRequest {
   private long orderId;
   private int archive;
   private boolean seller;

   @Override
   protected Packet buildPacket() {
      ArchiveOrder.Builder builder = new ArchiveOrder.Builder();
      // The archive int and the seller flag are passed through unchanged.
      builder.requestid(this.getRequestInfo().getId()).orderid(this.orderId).archive(this.archive).is_seller(this.seller);
      return new Packet(134, builder.build().toByteArray());
   }

   public long getOrderId() {
      return this.orderId;
   }

   public void setArchiveParams(long orderId, int archive, boolean isSeller) {
      this.orderId = orderId;
      this.archive = archive;
      this.seller = isSeller;
      this.submit();
   }
}
