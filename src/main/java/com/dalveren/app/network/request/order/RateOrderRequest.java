/*
 * Submits ratings and comments for the items of an order through packet 101. setRateItems turns
 * each OrderRateItemInfo into an ItemCmt carrying shop, order, item, comment and rating, adds them
 * to the comment list, then submits. buildPacket takes the shop and order ids from the first
 * comment and sends the whole list.
 */
package com.dalveren.app.network.request.order;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.data.viewmodel.OrderRateItemInfo;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.RateOrder;
import com.dalveren.protocol.shop.ItemCmt;

import java.util.ArrayList;
import java.util.List;

public class RateOrderRequest extends NetworkRequest {
   private List<OrderRateItemInfo> rateItems;
   /**
    * The list starts empty and is only ever added to. Calling setRateItems twice sends the
    * comments from both calls.
    */
   private List<ItemCmt> comments = new ArrayList<>();

   @Override
   protected Packet buildPacket() {
      // With no comments, buildPacket returns null instead of a packet.
      if (this.comments.size() <= 0) {
         return null;
      } else {
         // The message header uses the first comment's shop and order ids. For comments on shop 5,
         // order 100, the header carries 5 and 100 even if later comments name other ids.
         int shopId = this.comments.get(0).shopid;
         long orderId = this.comments.get(0).orderid;
         RateOrder.Builder builder = new RateOrder.Builder();
         builder.requestid(this.getRequestInfo().getId()).shopid(shopId).orderid(orderId).comment(this.comments);
         return new Packet(101, builder.build().toByteArray());
      }
   }

   public List<OrderRateItemInfo> getRateItems() {
      return this.rateItems;
   }

   public void setRateItems(List<OrderRateItemInfo> items) {
      this.rateItems = items;
      List<ItemCmt> tempCommonts = new ArrayList<>();

      // A null items list would throw here, before anything is submitted.
      for(OrderRateItemInfo item : this.rateItems) {
         ItemCmt.Builder itemCmt = new ItemCmt.Builder();
         itemCmt.shopid(item.getOrderItemInfo().getShopId())
            .orderid(item.getOrderItemInfo().getOrderId())
            .itemid(item.getOrderItemInfo().getItemId())
            .comment(item.getComment())
            .rating(item.getRate());
         tempCommonts.add(itemCmt.build());
      }

      // submit() runs even when the list is empty, and buildPacket then yields null.
      if (tempCommonts.size() > 0) {
         this.comments.addAll(tempCommonts);
      }

      this.submit();
   }
}
