/*
 * Asks to buy an order's contents again through packet 104, identified by shop id and order id.
 * setOrderParams stores both and submits. getOrderId returns the stored id.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.CartBuyAgain;

public class CartBuyAgainRequest extends NetworkRequest {
   private int shopId;
   private long orderId;

   @Override
   protected Packet buildPacket() {
      CartBuyAgain.Builder builder = new CartBuyAgain.Builder();
      // The shop id is sent before the order id, matching the order of setOrderParams' arguments.
      builder.requestid(this.getRequestInfo().getId()).shopid(this.shopId).orderid(this.orderId);
      return new Packet(104, builder.build().toByteArray());
   }

   public long getOrderId() {
      return this.orderId;
   }

   public void setOrderParams(int shopId, long orderId) {
      this.shopId = shopId;
      this.orderId = orderId;
      this.submit();
   }
}
