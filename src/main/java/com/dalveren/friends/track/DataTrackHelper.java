/*
 * Builds tracking events for the chat contact list and passes them to the shared uploader under
 * one JSON config name. Both methods turn the same four flags into integer properties of 1 or 0.
 * The red-dot view event wraps that object in a one-element viewed_objects array, while the click
 * event sends it flat.
 */
package com.dalveren.friends.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.bizcommon.tracking.DataTrackingManagerKt;

public final class DataTrackHelper {

    public static final DataTrackHelper INSTANCE = new DataTrackHelper();

    private DataTrackHelper() {
    }

    public final void chatContactListRedDot(
            boolean ifGrantPermission, boolean ifContact, boolean ifFb, boolean hasRedDot) {
        JsonObject jObj = new JsonObject();
        // Each flag becomes 1 or 0, so the inputs true, false, true, false give 1, 0, 1, 0 for the
        // four properties.
        jObj.addProperty("if_grant_permission", ifGrantPermission ? 1 : 0);
        jObj.addProperty("if_contact", ifContact ? 1 : 0);
        jObj.addProperty("if_fb", ifFb ? 1 : 0);
        jObj.addProperty("has_red_dot", hasRedDot ? 1 : 0);
        JsonArray jArr = new JsonArray();
        jArr.add(jObj);
        JsonObject trackJObj = new JsonObject();
        trackJObj.add("viewed_objects", jArr);
        DataTrackingManagerKt.uploadTrackingData("chat_contact_list_red_dot", trackJObj, "shopee_friends.json");
    }

    public final void clickOfChatContactList(
            boolean ifGrantPermission, boolean ifContact, boolean ifFb, boolean hasRedDot) {
        JsonObject jObj = new JsonObject();
        jObj.addProperty("if_grant_permission", ifGrantPermission ? 1 : 0);
        jObj.addProperty("if_contact", ifContact ? 1 : 0);
        jObj.addProperty("if_fb", ifFb ? 1 : 0);
        jObj.addProperty("has_red_dot", hasRedDot ? 1 : 0);
        // Here the flag object itself is the payload, with no viewed_objects wrapper around it.
        DataTrackingManagerKt.uploadTrackingData("click_chat_contact_list", jObj, "shopee_friends.json");
    }
}
