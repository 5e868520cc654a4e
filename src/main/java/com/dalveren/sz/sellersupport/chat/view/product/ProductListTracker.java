/*
 * Builds one click event for the "see all" footer of a chat product list and hands it to
 * ChatTracker, packing the message, shop, campaign and item ids into a JSON extra-data object.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;

public class ProductListTracker {
    public static void trackSeeAll(long msgId, long shopId, JsonArray item_list, String crmActivityId, String layoutCode, String abTest) {
        TrackingEventEntity entity = new TrackingEventEntity(
                "chat_window",
                "click",
                "product_list_see_all");
        JsonObject extraData = new JsonObject();
        // from_source is the fixed text CRM for every see-all click sent through this method.
        extraData.addProperty("from_source", "CRM");
        extraData.addProperty("message_id", msgId);
        extraData.addProperty("shopid", shopId);
        extraData.addProperty("crm_activity_id", crmActivityId);
        extraData.add("item_id", item_list);
        extraData.addProperty("ab_test", layoutCode);
        extraData.addProperty("product_type", abTest);
        ChatTracker.sendTrackingEvent(0, entity, extraData);
    }
}
