/*
 * Builds a GetOrderList message for one list type and page, for the seller or buyer side, with an
 * optional fixed sort order, and reports packet type 11. It returns a Wire message through
 * buildMessage and does not build a Packet itself.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetOrderList;
import com.dalveren.protocol.action.OrderListSortOptions;
import com.squareup.wire.Message;

public class GetSortedOrderListRequest extends NetworkRequest implements CompatRequest {
   private int type;
   private int limit;
   private int offset;
   private boolean seller;
   private boolean sorted;
   private OrderKey orderKey;

   @Override
   public Message buildMessage() {
      GetOrderList.Builder builder = new GetOrderList.Builder();
      builder.requestid(this.getRequestInfo().getId()).type(this.type).limit(this.limit).offset(this.offset).is_seller(this.seller);
      // Only one sort option exists here: with sorted set, orders come back by confirm time,
      // ascending. Otherwise sort_options is left unset.
      if (this.sorted) {
         builder.sort_options(OrderListSortOptions.TO_SHIP_SHIPPING_CONFIRM_TIME_ASC.getValue());
      }

      return builder.build();
   }

   public int getOffset() {
      return this.offset;
   }

   /**
    * orderKey is never put into the message; it is only held and returned.
    */
   public OrderKey getOrderKey() {
      return this.orderKey;
   }

   @Override
   public int getPacketType() {
      return 11;
   }
}
