/*
 * Builds a GetOrderList message with get_order_count set, so the reply holds counts instead of
 * orders. It uses packet type 11 through the CompatRequest interface. Unlike the packet-building
 * requests, it returns a Wire Message from buildMessage and reports its packet type separately.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetOrderList;
import com.squareup.wire.Message;

public class GetOrderCountRequest extends NetworkRequest implements CompatRequest {
   private boolean seller;
   private boolean groupBuy;

   @Override
   public Message buildMessage() {
      GetOrderList.Builder builder = new GetOrderList.Builder();
      // The groupBuy and seller flags sent here are the same values isGroupBuy and isSeller
      // return.
      builder.requestid(this.getRequestInfo().getId()).get_order_count(true).is_group_buy(this.groupBuy).is_seller(this.seller);
      return builder.build();
   }

   public boolean isGroupBuy() {
      return this.groupBuy;
   }

   public boolean isSeller() {
      return this.seller;
   }

   @Override
   public int getPacketType() {
      return 11;
   }
}
