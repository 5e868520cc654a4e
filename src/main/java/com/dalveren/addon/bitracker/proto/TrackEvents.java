/*
 * Gson fills the "events" key into this string, which the class exposes through a getter and never
 * assigns itself.
 */
package com.dalveren.addon.bitracker.proto;

import com.google.gson.annotations.SerializedName;

public final class TrackEvents {
   @SerializedName("events")
   private String events;

   public final String getEvents() {
      return this.events;
   }
}
