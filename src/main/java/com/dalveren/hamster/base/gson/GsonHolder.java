/*
 * Hands out one default Gson, created on the first getGson call and returned again by later calls.
 */
package com.dalveren.hamster.base.gson;

import com.google.gson.Gson;

public final class GsonHolder {

   private static Gson instance;

   public static final Gson getGson() {
       Gson gson = instance;
       if (gson == null) {
           gson = new Gson();
           instance = gson;
       }
       return gson;
   }
}
