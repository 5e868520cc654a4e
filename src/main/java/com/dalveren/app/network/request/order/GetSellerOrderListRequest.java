/*
 * Fetches a page of the seller's orders as packet 11, optionally filtered to one buyer and scoped
 * to a managed shop. Both setters fix the list type at 6, store the paging window and filter, then
 * submit. Only setListParamsWithShop sets managedShopId. The getters and hasManagedShopId let a
 * caller see what the request asked for.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetOrderList;

public class GetSellerOrderListRequest extends NetworkRequest {
   private int type;
   private int limit;
   private int offset;
   private int filterUserId;
   /**
    * Null means no managed shop was given, which is what hasManagedShopId tests.
    */
   private Integer managedShopId = null;

   @Override
   protected Packet buildPacket() {
      GetOrderList.Builder builder = new GetOrderList.Builder();
      builder.requestid(this.getRequestInfo().getId())
         .type(this.type)
         .limit(this.limit)
         .offset(this.offset)
         .filter_userid(this.filterUserId)
         .managed_shop_id(this.managedShopId)
         .is_seller(true);
      return new Packet(11, builder.build().toByteArray());
   }

   public Integer getManagedShopId() {
      return this.managedShopId;
   }

   public int getOffset() {
      return this.offset;
   }

   public int getFilterUserId() {
      return this.filterUserId;
   }

   public boolean hasManagedShopId() {
      return this.managedShopId != null;
   }

   public void setListParams(int filterUserId, int offset, int limit) {
      // This path leaves managedShopId as it was, so it is null unless setListParamsWithShop ran
      // earlier.
      this.type = 6;
      this.filterUserId = filterUserId;
      this.offset = offset;
      this.limit = limit;
      this.submit();
   }

   /**
    * The int argument is boxed into managedShopId, which makes hasManagedShopId return true from
    * then on.
    */
   public void setListParamsWithShop(int managedShopId, int filterUserId, int offset, int limit) {
      this.type = 6;
      this.managedShopId = managedShopId;
      this.filterUserId = filterUserId;
      this.offset = offset;
      this.limit = limit;
      this.submit();
   }
}
