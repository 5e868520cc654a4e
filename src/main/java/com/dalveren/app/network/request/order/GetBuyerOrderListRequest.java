/*
 * Fetches a page of the buyer's orders as a GetOrderList packet of type 11, optionally narrowed to
 * one shop. setListParams stores the shop filter and the offset and limit paging window, then
 * submits. The getters return the offset and filter, so the caller can see which page and shop a
 * request asked for.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetOrderList;

public class GetBuyerOrderListRequest extends NetworkRequest {
   private int type;
   private int limit;
   private int offset;
   private int filterShopId;

   @Override
   protected Packet buildPacket() {
      GetOrderList.Builder builder = new GetOrderList.Builder();
      // is_seller is always false here. GetSellerOrderListRequest sends the same message type with
      // true.
      builder.requestid(this.getRequestInfo().getId()).type(this.type).limit(this.limit).offset(this.offset).filter_shopid(this.filterShopId).is_seller(false);
      return new Packet(11, builder.build().toByteArray());
   }

   public int getOffset() {
      return this.offset;
   }

   public int getFilterShopId() {
      return this.filterShopId;
   }

   public void setListParams(int filterShopId, int offset, int limit) {
      // setListParams always sets the list type to 6; no other value is reachable through this
      // class.
      this.type = 6;
      this.filterShopId = filterShopId;
      this.offset = offset;
      this.limit = limit;
      this.submit();
   }
}
