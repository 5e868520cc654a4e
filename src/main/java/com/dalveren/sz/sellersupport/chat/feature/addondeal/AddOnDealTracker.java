/*
 * Sends click tracking events for add-on deal messages through ChatTracker, one for the landing
 * button and one for item tiles. Each builds a chat_window click event plus a JSON payload with
 * source CRM, message id, shop id, CRM activity id and deal id. Both are package-private and are
 * called from the click handlers in SZAddOnDealView.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import com.google.gson.JsonObject;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;

public class AddOnDealTracker {

    static void trackAddOnDealClick(long messageId, long shopId, String caid,
            long addOnDealId) {
        TrackingEventEntity event = new TrackingEventEntity("chat_window", "click",
                "add_on_deal_button");
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("from_source", "CRM");
        orderInfo.addProperty("message_id", messageId);
        orderInfo.addProperty("shopid", shopId);
        orderInfo.addProperty("crm_activity_id", caid);
        orderInfo.addProperty("add_on_deal_id", addOnDealId);
        ChatTracker.sendTrackingEvent(0, event, orderInfo);
    }

    /**
     * Same payload as the button click, plus the clicked item's id under "itemid" and a different
     * event target.
     */
    static void trackAddOnDealItemClick(long messageId, long shopId, String caid,
            long addOnDealId, long itemId) {
        TrackingEventEntity event = new TrackingEventEntity("chat_window", "click",
                "add_on_deal_items");
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("from_source", "CRM");
        orderInfo.addProperty("message_id", messageId);
        orderInfo.addProperty("shopid", shopId);
        orderInfo.addProperty("itemid", itemId);
        orderInfo.addProperty("crm_activity_id", caid);
        orderInfo.addProperty("add_on_deal_id", addOnDealId);
        ChatTracker.sendTrackingEvent(0, event, orderInfo);
    }
}
