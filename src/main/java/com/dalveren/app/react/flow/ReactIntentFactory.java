/*
 * Builds the Intent for opening a named React page, and resolves the React host for a Context.
 * buildReactIntent picks one of three targets: a native map location screen for the map page when
 * Play Services is missing and the device check passes, a transparent React activity for page type
 * 3, or the regular React activity otherwise. For the map screen, props are read as JSON first
 * and, if that fails, as a query-like string through extractParam.
 */
package com.dalveren.app.react.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.helper.PlayServicesUtil;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactTransparentActivity_;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.ReactPageHost;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.ui.maps.BBMapLocationActivity;
import com.dalveren.app.util.ChatFormatter;
import com.dalveren.app.util.HmsUtils;
import com.dalveren.app.web.WebRegister;
import com.dalveren.co.R;
import com.dalveren.sdk.modules.ui.react.ShopeeHostProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactIntentFactory {
  /**
   * getString throws when the text is not JSON or has no address key, which sends it to the string
   * fallback; the caller has already checked that "address" appears in the text.
   */
  private static String getAddressFromProps(String propsString) {
    try {
      return new JSONObject(propsString).getString("address");
    } catch (JSONException e) {
      return extractParam(propsString, "address");
    }
  }

  private static Pair<Float, Float> parseLatLng(String props) {
    try {
      JSONObject config = new JSONObject(props);
      return parseLatLngJson(config);
    } catch (JSONException e) {
      return parseLatLngFallback(props);
    }
  }

  /**
   * Any failure here, such as a missing key or a non-numeric value, yields (0, 0).
   */
  private static Pair<Float, Float> parseLatLngJson(JSONObject json) {
    try {
      String latitudeStr = json.getString("latitude");
      String longitudeStr = json.getString("longitude");
      return toFloatPair(latitudeStr, longitudeStr);
    } catch (Exception e) {
      return new Pair(0f, 0f);
    }
  }

  /**
   * Example: "latitude=1.5&longitude=2.5" gives "1.5" and "2.5", so (1.5f, 2.5f). A name that is
   * absent makes extractParam throw, which also ends in (0, 0).
   */
  private static Pair<Float, Float> parseLatLngFallback(String props) {
    try {
      String latitudeStr = extractParam(props, "latitude");
      String longitudeStr = extractParam(props, "longitude");
      return toFloatPair(latitudeStr, longitudeStr);
    } catch (Exception e) {
      return new Pair(0f, 0f);
    }
  }

  private static Pair<Float, Float> toFloatPair(String lat, String lng) {
    // Empty or null strings become 0; other unparsable text throws NumberFormatException to the
    // caller's catch.
    float latitude = Float.parseFloat(TextUtils.isEmpty(lat) ? "0" : lat);
    float longitude = Float.parseFloat(TextUtils.isEmpty(lng) ? "0" : lng);
    return new Pair<>(latitude, longitude);
  }

  /**
   * Returns null when the context is neither a host view nor a host provider whose host is one (a
   * React screen without a host view is its own host).
   */
  public static ReactHostView getReactHost(Context context) {
    if (context instanceof ReactHostView) {
      return (ReactHostView) context;
    } else if (context instanceof ShopeeHostProvider) {
      Object host = ((ShopeeHostProvider) context).getShopeeHost();
      return host instanceof ReactHostView ? (ReactHostView) host : null;
    }
    return null;
  }

  // Reads the value of a "name=value" pair from a query-like string, ending at the next '&'
  private static String extractParam(String originalString, String paramName) {
    // Starts at the first occurrence of the name; if the name is absent, indexOf returns -1 and
    // substring throws. Example: "address=Main St&zip=1" becomes "address=Main St", then "Main
    // St".
    String subString = originalString.substring(originalString.indexOf(paramName));
    if (subString.contains("&")) {
      subString = subString.substring(0, subString.indexOf("&"));
    }

    String returnValue = "";
    // Without an '=' in the cut segment, the result is the empty string.
    if (subString.contains("=")) {
      returnValue = subString.substring(subString.indexOf("=") + 1);
    }

    return returnValue;
  }

  public static void init() {
  }

  public static void startReactActivity(Activity activity, String reactPageName, PushData data, String key, int flags, int pageType, boolean resetTask) {
    // Always builds a non-secure intent and starts it with request code 9281, passing resetTask
    // through to the helper.
    Intent intent = buildReactIntent(activity, reactPageName, data, key, flags, pageType, false);
    ChatFormatter.startActivityForResult(activity, intent, 9281, resetTask);
  }

  public static Intent buildReactIntent(Activity activity, String reactPageName, PushData data, String key, int flags, int pageType, boolean secure) {
    Intent intent;
    // Only the map page can take this branch; the intent carries a title plus either an address, a
    // coordinate pair, or neither.
    if ("MAP_PAGE".equals(reactPageName) && !PlayServicesUtil.isPlayServicesAvailable() && HmsUtils.isHuaweiDevice()) {
      intent = new Intent(activity, BBMapLocationActivity.class);
      intent.putExtra("BUNDLE_TITLE_KEY", ResourceHelper.getString(R.string.sp_label_choose_location));
      // getPropsString must be non-null here, since contains is called on it.
      String propsString = data.getPropsString();
      // The address check is case-sensitive and wins over coordinates; the latitude check
      // lowercases the text first.
      if (propsString.contains("address")) {
        intent.putExtra("BUNDLE_ADDRESS", getAddressFromProps(propsString));
      } else if (propsString.toLowerCase().contains("latitude")) {
        Pair<Float, Float> latLngValue = parseLatLng(propsString);
        intent.putExtra("BUNDLE_LATITUDE_KEY", latLngValue.first);
        intent.putExtra("BUNDLE_LONGITUDE_KEY", latLngValue.second);
      }
    } else if (pageType == 3) {
      // Carries the same extras as the regular branch: module name, PushData as JSON, the key as
      // props event, flags, page type and secure.
      ReactTransparentActivity_.IntentBuilder_ builder = ReactTransparentActivity_.intent(activity)
          .moduleName(reactPageName)
          .pushData(WebRegister.GSON.toJson(data))
          .propsEvent(key)
          .flags(flags)
          .enterType(pageType)
          .secure(secure);

      intent = builder.get();
    } else {
      ReactActivity_.IntentBuilder_ builder = ReactActivity_.intent(activity)
          .moduleName(reactPageName)
          .pushData(WebRegister.GSON.toJson(data))
          .propsEvent(key)
          .flags(flags)
          .enterType(pageType)
          .secure(secure);

      intent = builder.get();
    }

    return intent;
  }

  /**
   * Mirrors the page-type split in buildReactIntent but not the map fallback, so keep the two in
   * step when adding page types.
   */
  public static Class<? extends ReactPageHost> getActivityClass(int pageType) {
    return pageType == 3 ? ReactTransparentActivity_.class : ReactActivity_.class;
  }
}
