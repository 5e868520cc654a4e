/*
 * Requests one page of returns for the seller or buyer side, filtered by a sub-list type, as a
 * GetReturnList message with packet type 143. GetReturnListRequest sends the same message but
 * reports type 120. setListParams fills every field, caches the request in TransientCache and
 * submits. getOffset and getSubListType return the page position and filter.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetReturnList;
import com.squareup.wire.Message;

public class GetReturnListExtRequest extends NetworkRequest implements CompatRequest {
   private int subListType;
   private int offset;
   private int limit;
   private boolean seller;

   @Override
   public Message buildMessage() {
      GetReturnList.Builder builder = new GetReturnList.Builder();
      // All four values come from setListParams. Before it runs they are 0 or false.
      builder.requestid(this.getRequestInfo().getId()).limit(this.limit).offset(this.offset).is_seller(this.seller).return_sub_list_type(this.subListType);
      return builder.build();
   }

   /** Asks a page of the seller's (or the buyer's) returns; the answer's processor finds the request cached. */
   public void setListParams(boolean seller, int subListType, int offset, int limit) {
      this.seller = seller;
      this.subListType = subListType;
      this.offset = offset;
      this.limit = limit;
      // The request is cached before submit(), so the cache entry exists before the request goes
      // out.
      TransientCache.getInstance().putRequest(this);
      this.submit();
   }

   public int getOffset() {
      return this.offset;
   }

   public int getSubListType() {
      return this.subListType;
   }

   @Override
   public int getPacketType() {
      return 143;
   }
}
