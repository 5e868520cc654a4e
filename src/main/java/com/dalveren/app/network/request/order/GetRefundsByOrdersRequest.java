/*
 * Asks, through packet 172, for refunds linked to a list of order ids, which are placed into the
 * message unchanged.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetRefundsByOrders;

import java.util.List;

public class GetRefundsByOrdersRequest extends NetworkRequest {
   private List<Long> orderIds;

   @Override
   protected Packet buildPacket() {
      GetRefundsByOrders.Builder builder = new GetRefundsByOrders.Builder();
      builder.requestid(this.getRequestInfo().getId()).orderids(this.orderIds);
      return new Packet(172, builder.build().toByteArray());
   }

   /**
    * Only stores the list; it does not call submit().
    */
   public void setOrderIds(List<Long> orderIds) {
      this.orderIds = orderIds;
   }
}
