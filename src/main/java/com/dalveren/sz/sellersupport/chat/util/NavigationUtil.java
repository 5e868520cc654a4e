/*
 * Opens pages of the host app from chat messages by building a NavigationPath and handing it, with
 * the calling Activity, to the SDK navigator. Paths come in three forms. Product and shop pages
 * use app routes carrying a JSON params object. Most others are paths built by string
 * concatenation, often on ChatUrls' API host or "mall" subdomain, and the shop search uses a web
 * url. The cart methods turn a chat shopping-cart message into referrer items for the cart screen.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.params.RNProductPageParams;
import com.dalveren.sz.sellersupport.chat.data.params.RNShopPageParams;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;

public class NavigationUtil {
  public static void openBundleDealPage(Activity activity, long promotionId) {
    String url = "rn/BUNDLE_DEAL_PAGE?bundleDealId.i=" + promotionId;
    NavigationPath np = NavigationPath.fromPath(url);
    SdkModules modules = ShopeeSdk.getModules();
    modules.getNavigator().navigate(activity, np);
  }

  public static void openShopTab(Activity activity, String currType) {
    String tabType = "5";
    // The url is the API host, then currType as given, then "?tab=5"; currType is not checked.
    String url = ChatUrls.getApiHostUrl() + currType + "?tab=" + tabType;
    NavigationPath np = NavigationPath.fromPath(url);
    SdkModules modules = ShopeeSdk.getModules();
    modules.getNavigator().navigate(activity, np);
  }

  public static void openProductPage(Activity activity, long shopId, long itemId) {
    NavigationPath np = NavigationPath.fromRoute("PRODUCT_PAGE");
    RNProductPageParams params = new RNProductPageParams(shopId, itemId);
    SdkModules modules = ShopeeSdk.getModules();
    // The params object becomes the route's JSON payload rather than a query string.
    modules.getNavigator().navigateWithData(activity, np, params.toJsonObject());
  }

  public static void openShopSearch(
      Activity activity, long shopId, long shopCollectionsId) {
    String url =
        ChatUrls.getApiHostUrl()
            + "shop/"
            + shopId
            + "/search?shopCollection="
            + shopCollectionsId;
    // Unlike the other methods this uses fromWebUrl; e.g. shop 12 and collection 34 give <api
    // host>shop/12/search?shopCollection=34.
    NavigationPath np = NavigationPath.fromWebUrl(url);
    SdkModules modules = ShopeeSdk.getModules();
    modules.getNavigator().navigate(activity, np);
  }

  public static void openShopPage(Activity activity, long shopId) {
    NavigationPath np = NavigationPath.fromRoute("SHOP_PAGE");
    RNShopPageParams params = new RNShopPageParams(shopId);
    SdkModules modules = ShopeeSdk.getModules();
    modules.getNavigator().navigateWithData(activity, np, params.toJsonObject());
  }

  public static void openCart(Activity activity, long shopId,
      ChatMsgShoppingCart cart) {
    // A null cart or list, or shop id 0, opens nothing.
    if (cart == null || cart.chat_cart_item_list == null) return;
    if (shopId == 0) return;
    JsonArray referrerItems = new JsonArray();
    // Each list entry yields one referrer item, even a null entry, which then carries only shopid.
    for (int i = 0; i < cart.chat_cart_item_list.size(); i++) {
      JsonObject item = new JsonObject();
      item.addProperty("shopid", shopId);
      ChatCartItemInfo itemInfo = cart.chat_cart_item_list.get(i);
      if (itemInfo != null) {
        // Zero and null ids are both left out, and the group id goes in as a string while item and
        // model ids stay numbers; e.g. group null, item 5, model 7 gives shopid, itemid 5, modelid
        // 7.
        long groupId = SafeLong.toLongOrZero(itemInfo.group_id);
        if (groupId != 0) {
          item.addProperty("item_group_id", String.valueOf(groupId));
        }
        long itemId = SafeLong.toLongOrZero(itemInfo.item_id);
        if (itemId != 0) {
          item.addProperty("itemid", itemId);
        }
        long modelId = SafeLong.toLongOrZero(itemInfo.model_id);
        if (modelId != 0) {
          item.addProperty("modelid", modelId);
        }
      }
      referrerItems.add(item);
    }
    JsonObject data = new JsonObject();
    data.add("referrerItems", referrerItems);
    // The cart screen receives the items under referrerItems with the fixed source "seller_chat".
    data.addProperty("source", "seller_chat");
    NavigationPath np = NavigationPath.fromPath("/rn/CART");
    ShopeeSdk.getModules().getNavigator()
        .navigateWithData(activity, np, data);
  }

  /** The cart opened from a single item (an add-on deal's tile). */
  public static void openCart(Activity activity, long shopId, long itemId) {
    // The item has only an item id, so the entry has no group or model; item id 0 leaves just
    // shopid.
    ChatCartItemInfo item = new ChatCartItemInfo.Builder().item_id(itemId).build();
    openCart(activity, shopId, new ChatMsgShoppingCart.Builder()
        .chat_cart_item_list(java.util.Collections.singletonList(item)).build());
  }

  /** The shop page by the shop's user name: <api host><user name>, as the shop tab's url. */
  public static void openShopPage(Activity activity, String userName) {
    if (TextUtils.isEmpty(userName)) {
      return;
    }
    ShopeeSdk.getModules().getNavigator()
        .navigate(activity, NavigationPath.fromPath(ChatUrls.getApiHostUrl() + userName));
  }

  public static void openOrderDetail(Activity activity, long orderId) {
    // The order id is appended as a query value to the mall subdomain url.
    String url = ChatUrls.getSubdomainUrl("mall") + "order/detail?orderid="+ orderId;
    ShopeeSdk.getModules().getNavigator().navigate(activity, NavigationPath.fromPath(url));
  }

  public static void openOrderRating(Activity activity, long orderId, long shopId) {
    String url = ChatUrls.getSubdomainUrl("mall") + "order/buyer/rate_order/"+ orderId + "/?shopid="+shopId;
    ShopeeSdk.getModules().getNavigator().navigate(activity, NavigationPath.fromPath(url));
  }

  public static void openUrl(Activity activity, String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // Any non-empty string goes to fromPath as it is.
    ShopeeSdk.getModules().getNavigator().navigate(activity, NavigationPath.fromPath(url));
  }

  public static void openVoucherTerms(Activity activity, long promotionId, String voucherCode, String signature) {
    // The voucher code, promotion id and signature are appended in this order exactly as given.
    String url  = "rn/VOUCHER_WALLET_TERMS_AND_CONDITIONS?" + "voucherCode=" + voucherCode + "&promotionid=" + promotionId + "&signature=" + signature;
    ShopeeSdk.getModules().getNavigator().navigate(activity, NavigationPath.fromPath(url));
  }
}
