/*
 * Reports chat-window click events for CRM messages to the SDK tracker. Each track method builds a
 * TrackingEventEntity from three fixed strings and fills a Gson JsonObject with from_source "CRM"
 * plus the ids of the clicked message, shop and CRM activity. It passes both to sendTrackingEvent
 * with usage id 0. sendTrackingEvent does the assembly and logging on a background task, so a
 * caller on the UI thread returns at once and the event is built only when that task runs.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;

public class ChatTracker {

  /**
   * Sends the whole item-id array under "itemid", whereas trackCartProductClick puts a single
   * number under the same key.
   */
  public static void trackCartButtonClick(long messageId, long shopId, String crmActivityId, JsonArray itemIds, String abTest) {
    TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "cart_button");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("shopid", shopId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("ab_test", abTest);
    data.add("itemid", itemIds);
    sendTrackingEvent(0, trackingEventEntity, data);
  }

  public static void trackCartProductClick(long messageId, long shopId, long itemId, String crmActivityId, String abTest) {
    TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "cart_product");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("shopid", shopId);
    data.addProperty("itemid", itemId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("ab_test", abTest);
    sendTrackingEvent(0, trackingEventEntity, data);
  }

  /**
   * Rating clicks carry the order id and, unlike the cart and product clicks, no ab_test field.
   */
  public static void trackRateProductClick(long messageId, long shopId, long itemId, String crmActivityId, long orderId) {
    TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "rate_product");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("shopid", shopId);
    data.addProperty("itemid", itemId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("order_id", orderId);
    sendTrackingEvent(0, trackingEventEntity, data);
  }

  public static void trackRateButtonClick(long messageId, long shopId, String crmActivityId, long orderId) {
    TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "rate_button");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("shopid", shopId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("order_id", orderId);
    sendTrackingEvent(0, trackingEventEntity, data);
  }

  /**
   * is_read is sent as a JSON boolean; product_type is passed through as given.
   */
  public static void trackProductClick(long messageId, boolean isRead, long shopId, long itemId, String crmActivityId, String abTest, String productType) {
    TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "product");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("is_read", isRead);
    data.addProperty("shopid", shopId);
    data.addProperty("itemid", itemId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("ab_test", abTest);
    data.addProperty("product_type", productType);
    sendTrackingEvent(0, trackingEventEntity, data);
  }

  /**
   * Same payload as trackProductClick without product_type, plus the shop collection id.
   */
  public static void trackProductCategoryClick(long messageId, boolean isRead, long shopId, long itemId, long shopCollectionId, String crmActivityId, String abTest) {
    TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "product_category");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("is_read", isRead);
    data.addProperty("shopid", shopId);
    data.addProperty("itemid", itemId);
    data.addProperty("shop_collection_id", shopCollectionId);
    data.addProperty("crm_activity_id", crmActivityId);
    data.addProperty("ab_test", abTest);
    sendTrackingEvent(0, trackingEventEntity, data);
  }

  /**
   * See-all clicks name no item, only the message, its read state, the shop and the activity.
   */
  public static void trackSeeAllClick(long messageId, boolean isRead, long shopId, String crmActivityId) {
    TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "see_all");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("is_read", isRead);
    data.addProperty("shopid", shopId);
    data.addProperty("crm_activity_id", crmActivityId);
    sendTrackingEvent(0, trackingEventEntity, data);
  }

  /**
   * Claim clicks add the promotion id and carry no read state or ab_test.
   */
  public static void trackClaimButtonClick(long messageId, long promotionId, long shopId, String crmActivityId) {
    TrackingEventEntity trackingEventEntity = new TrackingEventEntity("chat_window", "click", "claim_button");
    JsonObject data = new JsonObject();
    data.addProperty("from_source", "CRM");
    data.addProperty("message_id", messageId);
    data.addProperty("promotion_id", promotionId);
    data.addProperty("shopid", shopId);
    data.addProperty("crm_activity_id", crmActivityId);
    sendTrackingEvent(0, trackingEventEntity, data);
  }

  /**
   * The entity and data are read later inside the background task, so a caller must finish them
   * before this call and must not change them afterwards.
   */
  public static void sendTrackingEvent(int usageId, TrackingEventEntity trackingEventEntity, JsonObject data) {
    // The task returned by callInBackground is not kept, so callers neither wait for the logging
    // nor see its failures.
    bolts.Task.callInBackground(() -> {
      // The entity's operation, page section, page type and target type are copied field by field
      // into the SDK's info builder.
      TrackingEvent.TrackingInfo trackingInfo = new TrackingEvent.TrackingInfo.Builder()
          .operation(trackingEventEntity.getOperation())
          .data(data)
          .pageSection(trackingEventEntity.getPage_section())
          .pageType(trackingEventEntity.getPage_type())
          .targetType(trackingEventEntity.getTarget_type())
          .usageId(usageId)
          .build();
      // The envelope is fixed to type "v3" and source "android", and its timestamp is read here,
      // when the task runs, not when the click happened.
      TrackingEvent trackingEvent = new TrackingEvent.Builder()
          .info(trackingInfo)
          .type("v3")
          .source("android")
          .timestamp(System.currentTimeMillis())
          .build();
      ShopeeSdk.getModules().getTracker().logTrackingEvent(trackingEvent);
      // The Callable form of the lambda needs a return value; null becomes the task result, which
      // nothing reads.
      return null;
    });
  }
}
