/*
 * Describes a page of seller or buyer returns, filtered by sub-list type, as a GetReturnList
 * message, and reports packet type 120 to CompatRequest. The getters return the offset and
 * sub-list type.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetReturnList;
import com.squareup.wire.Message;

public class GetReturnListRequest extends NetworkRequest implements CompatRequest {
   private int subListType;
   private int offset;
   private int limit;
   private boolean seller;

   @Override
   public Message buildMessage() {
      GetReturnList.Builder builder = new GetReturnList.Builder();
      // The limit, offset, role and sub-list type are copied straight from the fields.
      builder.requestid(this.getRequestInfo().getId()).limit(this.limit).offset(this.offset).is_seller(this.seller).return_sub_list_type(this.subListType);
      return builder.build();
   }

   public int getOffset() {
      return this.offset;
   }

   public int getSubListType() {
      return this.subListType;
   }

   @Override
   public int getPacketType() {
      return 120;
   }
}
