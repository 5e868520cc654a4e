/*
 * Callback that receives, for one scene, the data objects from a single poll reply.
 */
package com.dalveren.bke.lib.data.user.net.longpolling;

import com.google.gson.JsonObject;

import java.util.List;

public interface PollingListener {
     void pollingResult(String scene, List<JsonObject> content);
}
