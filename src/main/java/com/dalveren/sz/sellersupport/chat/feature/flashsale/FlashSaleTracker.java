/*
 * Sends the two click events of a flash sale card through ChatTracker, both on the chat_window
 * page with action click. The view-all button and item taps differ only in target name and in the
 * item event carrying itemid. Every payload is marked with from_source CRM and carries the
 * message, shop, CRM activity and flash sale ids.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import com.google.gson.JsonObject;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;

class FlashSaleTracker {
  static void trackViewAllClick(long messageId, long shopid, String activityId, long flashSaleId) {
    TrackingEventEntity event =
        new TrackingEventEntity(
            "chat_window", "click", "flash_sale_button");
    JsonObject payload = new JsonObject();
    payload.addProperty("from_source", "CRM");
    payload.addProperty("message_id", messageId);
    payload.addProperty("shopid", shopid);
    payload.addProperty("crm_activity_id", activityId);
    payload.addProperty("flash_sale_id", flashSaleId);
    ChatTracker.sendTrackingEvent(0, event, payload);
  }

  static void trackItemClick(
      long messageId, long shopid, String activityId, long flashSaleId, long itemid) {
    TrackingEventEntity event =
        new TrackingEventEntity(
            "chat_window", "click", "flash_sale_items");
    JsonObject payload = new JsonObject();
    payload.addProperty("from_source", "CRM");
    payload.addProperty("message_id", messageId);
    payload.addProperty("shopid", shopid);
    payload.addProperty("itemid", itemid);
    payload.addProperty("crm_activity_id", activityId);
    payload.addProperty("flash_sale_id", flashSaleId);
    ChatTracker.sendTrackingEvent(0, event, payload);
  }
}
