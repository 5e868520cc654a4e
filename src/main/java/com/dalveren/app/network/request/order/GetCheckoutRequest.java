/*
 * Loads checkout records by id through packet 121, optionally scoped to a managed shop. Either
 * setter stores the ids and submits. buildPacket puts this request into TransientCache before
 * encoding, so the request object itself can later be read back from the cache.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetCheckout;

import java.util.List;

public class GetCheckoutRequest extends NetworkRequest {
   private List<Long> checkoutIds;
   /**
    * Boxed so it can stay null. setCheckoutIds leaves it null, while setCheckoutParams fills it
    * from an int.
    */
   private Integer managedShopId;

   @Override
   protected Packet buildPacket() {
      TransientCache.getInstance().putRequest(this);
      GetCheckout.Builder builder = new GetCheckout.Builder();
      // The ids list is passed to the builder as given; this class makes no copy.
      builder.requestid(this.getRequestInfo().getId()).checkoutid(this.checkoutIds).managed_shop_id(this.managedShopId).build();
      return new Packet(121, builder.build().toByteArray());
   }

   public void setCheckoutParams(int managedShopId, List<Long> ids) {
      this.managedShopId = managedShopId;
      this.checkoutIds = ids;
      this.submit();
   }

   public void setCheckoutIds(List<Long> ids) {
      this.checkoutIds = ids;
      this.submit();
   }
}
