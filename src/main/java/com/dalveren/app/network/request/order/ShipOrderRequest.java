/*
 * Marks an order as shipped through packet 122, sending the carrier, trace number and a free-text
 * remark. setShipParams stores all four values, registers the request and then submits.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ShipOrder;

public class ShipOrderRequest extends NetworkRequest {
   private long orderId;
   private String shippingCarrier;
   private String shippingTraceNo;
   private String remark;

   @Override
   protected Packet buildPacket() {
      ShipOrder.Builder builder = new ShipOrder.Builder();
      // The three strings go into the builder exactly as supplied. This class does not check them
      // for null or empty values.
      builder.requestid(this.getRequestInfo().getId())
         .orderid(this.orderId)
         .remark(this.remark)
         .shipping_carrier(this.shippingCarrier)
         .shipping_traceno(this.shippingTraceNo);
      return new Packet(122, builder.build().toByteArray());
   }

   public void setShipParams(long orderId, String shippingCarrier, String shippingTraceNo, String remark) {
      this.orderId = orderId;
      this.shippingCarrier = shippingCarrier;
      this.shippingTraceNo = shippingTraceNo;
      this.remark = remark;
      // register() is called before submit(), as in the offer reply requests.
      this.register();
      this.submit();
   }
}
