/*
 * Holds a sharing app ID and a Gson JsonElement payload in final fields, read back through
 * getters.
 */
package com.dalveren.web.sdk.bridge.protocol.sharing;

import com.google.gson.JsonElement;

public class ShareDataRequest {
    private final String sharingAppID;
    private final JsonElement sharingData;

    /**
     * Neither argument is checked, so either may be null.
     */
    public ShareDataRequest(String sharingAppID, JsonElement sharingData) {
        this.sharingAppID = sharingAppID;
        this.sharingData = sharingData;
    }

    public String getSharingAppID() {
        return sharingAppID;
    }

    public JsonElement getSharingData() {
        return sharingData;
    }
}
