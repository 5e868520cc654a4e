/*
 * Reports payment of an order through packet 17, sending the order id and paid amount.
 * setPayParams stores both and submits.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.PayOrder;

public class PayOrderRequest extends NetworkRequest {
   private long orderId;
   private long paidAmount;

   @Override
   protected Packet buildPacket() {
      PayOrder.Builder builder = new PayOrder.Builder();
      builder.requestid(this.getRequestInfo().getId()).orderid(this.orderId).paid_amount(this.paidAmount);
      return new Packet(17, builder.build().toByteArray());
   }

   /**
    * The first int argument is not read or stored; only orderId and paidamount reach the packet.
    */
   public void setPayParams(int unused, long orderId, long paidamount) {
      this.orderId = orderId;
      this.paidAmount = paidamount;
      this.submit();
   }
}
