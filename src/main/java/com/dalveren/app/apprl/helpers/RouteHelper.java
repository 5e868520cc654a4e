/*
 * Static routing helpers. They translate short legacy page keys into /n/ navigation URLs, carry a
 * navigation path through an Intent string extra, and read jump and push options from JSON route
 * data. The key table and the extra name are filled once in the static initializer and shared by
 * every call, so putRouteExtra and getRouteFromIntent use the same extra to round-trip a path.
 */
package com.dalveren.app.apprl.helpers;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.options.JumpOption;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.navigator.routing.NavigationPath2;

import java.util.HashMap;

public class RouteHelper {
  /**
   * Maps each legacy key to a native route URL. Several keys share a target, such as chat and
   * emailComposer, or feedComment and feedComment2.
   */
  private static HashMap<String, String> routeMap = new HashMap<>();
  private static String extraKey;

  static {
    routeMap.put("addressBookContacts", "/n/CONTACT_FRIENDS");
    routeMap.put("privacySettings", "/n/PRIVACY_SETTINGS");
    routeMap.put("editProfile", "/n/EDIT_PROFILE_PAGE");
    routeMap.put("chatList", "/n/CHAT_LIST");
    routeMap.put("sellingPage", "/n/MY_SHOP");
    routeMap.put("facebookContacts", "/n/FACEBOOK_FRIENDS");
    routeMap.put("chatSetting", "/n/CHAT_SETTINGS");
    routeMap.put("editProduct", "/n/EDIT_PRODUCT");
    routeMap.put("photoRatingPage", "/n/PHOTO_RATING");
    routeMap.put("feedComment", "/n/FEED_COMMENTS");
    routeMap.put("feedComment2", "/n/FEED_COMMENTS");
    routeMap.put("map", "/n/MAP");
    routeMap.put("chat", "/n/CHAT");
    routeMap.put("emailComposer", "/n/CHAT");
    routeMap.put("income", "/n/MY_INCOME");
    routeMap.put("pendingRelease", "/n/ONGOING_INCOME");
    routeMap.put("commentList", "/n/COMMENT_LIST");
    routeMap.put("blacklistSettings", "/n/BLOCKED_USERS");
    routeMap.put("appSystemSetting", "/n/APP_SYSTEM_SETTINGS");
    routeMap.put("imageSearch", "/n/IMAGE_SEARCH");

    extraKey = "APPRL_STR";
  }

  public static NavigationPath2 getRouteFromIntent(Intent intent) {
    if (intent != null) {
      // A null intent or a missing extra yields null, not an empty path.
      String value = intent.getStringExtra(extraKey);
      if (value != null) {
        return new NavigationPath2(value);
      }
    }
    return null;
  }

  public static String resolveUrl(String url) {
    String query = "";
    // The URL is split at the first '?'. For "chat?id=5" the key becomes "chat" and the query
    // "?id=5", giving "/n/CHAT?id=5". A key not in the table returns null.
    if (url.contains("?")) {
      int index = url.indexOf("?");
      String key = url.substring(0, index);
      query = url.substring(index);
      url = key;
    }

    if (routeMap.containsKey(url)) {
      String newUrl = routeMap.get(url);
      return newUrl + query;
    }

    return null;
  }

  /**
   * Return a JumpOption instance read from a json object
   *
   * @param data json value to be read
   * @return JumpOption instance
   */
  public static JumpOption toJumpOption(JsonObject data) {
    try {
      if (data.has("__jmp__")) {
        // The __jmp__ string is added to the __homedata__ object when there is one, or to a fresh
        // object otherwise, before parsing. A missing __jmp__ or any failure falls back to the
        // default option.
        JsonObject jumpData =
            (data.has("__homedata__")) ? data.get("__homedata__").getAsJsonObject() : new JsonObject();

        jumpData.addProperty("__jmp__", data.get("__jmp__").getAsString());
        return JumpOption.fromData(jumpData);
      }
    } catch (Exception e) {
      // silent exception
    }
    return JumpOption.createDefault();
  }

  /**
   * Return a PushOption instance read from a json object
   *
   * @param data json value to be read
   * @return PushOption instance
   */
  public static PushOption toPushOption(JsonObject data) {
    try {
      // An absent __anim__ or __pc__ key becomes 0. A value that cannot be read as an int makes
      // the whole result the default option.
      return PushOption.create(
          data.has("__anim__") ? data.get("__anim__").getAsInt() : 0,
          data.has("__pc__") ? data.get("__pc__").getAsInt() : 0);
    } catch (Exception ignored) {
      return PushOption.createDefault();
    }
  }

  /**
   * To put NavigationPath in an intent
   *
   * @param intent Intent
   * @param path navigation path
   */
  public static void putRouteExtra(Intent intent, NavigationPath2 path) {
    // A null intent or path is ignored silently. The stored value is the path's full URL, which
    // getRouteFromIntent wraps back into a path.
    if (intent != null && path != null) {
      intent.putExtra(extraKey, path.getUrl());
    }
  }
}
