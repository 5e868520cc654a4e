/*
 * Keeps the "payload" key as an untyped Gson JsonObject. The class exposes it through a getter and
 * never assigns it itself.
 */
package com.dalveren.addon.bitracker.proto;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public final class TrackPayload {
   @SerializedName("payload")
   private JsonObject payload;

   public final JsonObject getPayload() {
      return this.payload;
   }
}
