/*
 * Requests several orders at once by id through packet 58, optionally for a managed shop.
 * setOrderIds and setOrderParams store their arguments and submit. shopId never goes into the
 * packet: it is only held for getShopId.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetMultiOrders;

import java.util.List;

public class GetMultiOrdersRequest extends NetworkRequest {
   private List<Long> orderIds;
   private int shopId;
   /**
    * Boxed: setOrderIds leaves it unchanged, so it stays null unless setOrderParams set it
    * earlier.
    */
   private Integer managedShopId;

   @Override
   protected Packet buildPacket() {
      GetMultiOrders.Builder builder = new GetMultiOrders.Builder();
      builder.requestid(this.getRequestInfo().getId()).orderid(this.orderIds).managed_shop_id(this.managedShopId);
      return new Packet(58, builder.build().toByteArray());
   }

   public int getShopId() {
      return this.shopId;
   }

   /**
    * Only stores the value and does not submit. The value is read back through getShopId and is
    * not sent.
    */
   public void setShopId(int shopId) {
      this.shopId = shopId;
   }

   public void setOrderIds(List<Long> orderIds) {
      this.orderIds = orderIds;
      this.submit();
   }

   public void setOrderParams(List<Long> orderIds, Integer managedShopId) {
      this.orderIds = orderIds;
      this.managedShopId = managedShopId;
      this.submit();
   }
}
