/*
 * Sends click tracking events for the bundle-deal card. Each method builds a chat_window click
 * event that targets either the button or the items. It adds a JSON payload tagged from_source CRM
 * with the message, shop, CRM activity and deal ids, and hands both to ChatTracker. The item
 * variant adds the clicked item's id.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import com.google.gson.JsonObject;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;

class BundleDealTracker {

    /**
     * SZBundleDealView has already replaced missing shop and deal ids with 0 before calling. crmId
     * is written exactly as given.
     */
    static void trackBundleDealButtonClick(long messageId, long shopId, String crmId, long bundleDealId) {
        final TrackingEventEntity entity =  new TrackingEventEntity(
                "chat_window",
                "click",
                "bundle_deal_button");

        JsonObject data = new JsonObject();
        data.addProperty("from_source", "CRM");
        data.addProperty("message_id", messageId);
        data.addProperty("shopid", shopId);
        data.addProperty("crm_activity_id", crmId);
        data.addProperty("bundle_deal_id", bundleDealId);
        ChatTracker.sendTrackingEvent(0, entity, data);
    }

    /**
     * Same payload as the button event, plus itemid for the tile that was clicked.
     */
    static void trackBundleDealItemClick(long messageId, long shopId, String crmId, long bundleDealId, long itemId) {
        final TrackingEventEntity entity =  new TrackingEventEntity(
                "chat_window",
                "click",
                "bundle_deal_items");

        JsonObject data = new JsonObject();
        data.addProperty("from_source", "CRM");
        data.addProperty("message_id", messageId);
        data.addProperty("shopid", shopId);
        data.addProperty("itemid", itemId);
        data.addProperty("crm_activity_id", crmId);
        data.addProperty("bundle_deal_id", bundleDealId);
        ChatTracker.sendTrackingEvent(0, entity, data);
    }
}
