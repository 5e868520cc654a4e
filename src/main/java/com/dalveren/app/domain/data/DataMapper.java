/*
 * Copies data between three shapes: protocol messages received from the network, database row
 * objects, and view-model objects read by the screens. It also writes account fields from sign-in
 * responses into the `UserStore2` preferences. Data usually moves from network to database through
 * the `fillDb*` methods, then from database to view model through the other `fill*` methods. The
 * unbox helpers turn absent proto fields into -1, false, 0.0 or an empty string or array along the
 * way. Nested ext-info blobs are parsed with `NetworkRegister.ProtoMessageParser`; a parse failure
 * is usually only logged, and the target keeps whatever was set before it. The class keeps no
 * state of its own, but some methods read the login session, the user store or the application
 * component, and one updates the `OrderRateStore` it is given.
 */
package com.dalveren.app.domain.data;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.CheckoutOrderInfo;
import com.dalveren.app.data.viewmodel.CustomerOrderInfo;
import com.dalveren.app.data.viewmodel.FeedCommentInfo;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.OrderItemInfo;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.VMItemAttribute;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.data.viewmodel.order.BuyerOrderCountItem;
import com.dalveren.app.data.viewmodel.order.SellerOrderCountItem;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.database.orm.bean.DBActivityItem;
import com.dalveren.app.database.orm.bean.DBCategory;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.bean.DBCheckoutOrder;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.database.orm.bean.DBItemAttribute;
import com.dalveren.app.database.orm.bean.DBItemComment;
import com.dalveren.app.database.orm.bean.DBItemDetail;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.bean.DBModelAttrIdMap;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.DBOrderItem;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBTransaction;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.bean.IModelDetail;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.ui.chat2.messagefactory.ChatQuoteFactory;
import com.dalveren.app.ui.common.MarginHolder;
import com.dalveren.app.ui.product.add.wholesale.WholesaleTierConverter;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.web.WebRegister;
import com.dalveren.co.R;
import com.dalveren.friends.database.Contact;
import com.dalveren.protocol.action.ActionContent;
import com.dalveren.protocol.action.ActivityInfo;
import com.dalveren.protocol.action.ActivityItem;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ContactBrief;
import com.dalveren.protocol.action.FeedComment;
import com.dalveren.protocol.action.IdInfo;
import com.dalveren.protocol.action.OrderInfo;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopBalance;
import com.dalveren.protocol.action.UserBrief;
import com.dalveren.protocol.shop.Account;
import com.dalveren.protocol.shop.AccountExtInfo;
import com.dalveren.protocol.shop.BuyerOrderCntInfo;
import com.dalveren.protocol.shop.CartPriceInfo;
import com.dalveren.protocol.shop.Category;
import com.dalveren.protocol.shop.ChatGeneralText;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.Checkout;
import com.dalveren.protocol.shop.CheckoutInfo;
import com.dalveren.protocol.shop.CheckoutOrder;
import com.dalveren.protocol.shop.CmtExtInfo;
import com.dalveren.protocol.shop.CoinInfo;
import com.dalveren.protocol.shop.CommentTagInfo;
import com.dalveren.protocol.shop.CommentTagInfoList;
import com.dalveren.protocol.shop.Item;
import com.dalveren.protocol.shop.ItemAttribute;
import com.dalveren.protocol.shop.ItemAttributeData;
import com.dalveren.protocol.shop.ItemCmt;
import com.dalveren.protocol.shop.ItemExtInfo;
import com.dalveren.protocol.shop.ItemModel;
import com.dalveren.protocol.shop.ItemModelId;
import com.dalveren.protocol.shop.Order;
import com.dalveren.protocol.shop.OrderExtInfo;
import com.dalveren.protocol.shop.OrderItem;
import com.dalveren.protocol.shop.OrderLogisticsInfo;
import com.dalveren.protocol.shop.PaymentOption;
import com.dalveren.protocol.shop.PaymentOptionList;
import com.dalveren.protocol.shop.PromotionInfo;
import com.dalveren.protocol.shop.Refund;
import com.dalveren.protocol.shop.Return;
import com.dalveren.protocol.shop.SellerOrderCntInfo;
import com.dalveren.protocol.shop.Shop;
import com.dalveren.protocol.shop.ShopCover;
import com.dalveren.protocol.shop.ShopExtInfo;
import com.dalveren.protocol.shop.TransHisExtInfo;
import com.dalveren.protocol.shop.TransHistory;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.squareup.wire.Message;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * Every member is static, so the class is used only as a set of helpers. Each `fill` method writes
 * into a target object supplied by the caller instead of returning a new one.
 */
public class DataMapper {
  /** An absent flag counts as false, as for the proto fields. */
  public static boolean toBoolean(Boolean value) {
    return value != null && value;
  }

  /**
   * Decides the selling flag itself: the order counts as selling when its shop id is the current
   * session's shop. It then delegates so that the user's name and portrait are applied on top of
   * the base order fields.
   */
  public static void fillOrderDetailWithUser(
      DBOrderDetail dbOrderDetail, DBUserInfo dbUserInfo, OrderDetail orderDetail) {
    fillOrderDetailWithUserAndSelling(
        dbOrderDetail,
        dbUserInfo,
        orderDetail,
        LoginSessionManager.isCurrentShopId(dbOrderDetail.getShopId()));
  }

  /**
   * Writes phone, email and Facebook id into the user store even when they are absent; a missing
   * value becomes an empty string, so an old value is erased rather than kept. The line id is
   * refreshed only when the account ext-info blob is present and parses.
   */
  public static void clearAccountCaches(ResponseCommon responseCommon, UserStore2 userStore) {
    // Each `put(...)` is followed by `apply()`, so the write is queued to storage without waiting
    // for it to finish.
    userStore.phone().put(nullToEmpty(responseCommon.acc.phone)).apply();
    userStore.email().put(nullToEmpty(responseCommon.acc.email)).apply();
    userStore.fbId().put(nullToEmpty(responseCommon.acc.fbid)).apply();
    if (responseCommon.acc.extinfo != null) {
      try {
        // The blob is parsed from its full length, offset 0 to `size()`. If the bytes are not a
        // valid `AccountExtInfo`, the `IOException` is only printed, and the three fields already
        // written stay written.
        AccountExtInfo extInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                responseCommon.acc.extinfo.toByteArray(), 0, responseCommon.acc.extinfo.size(),
                AccountExtInfo.class);
        clearLineIdCache(responseCommon, extInfo, userStore);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Takes the selling flag from the caller instead of deriving it from the session, so it suits
   * lists where the caller already knows the side. The base fill sets a placeholder user name
   * first; this method then replaces it.
   */
  public static void fillOrderDetailWithUserAndSelling(
      DBOrderDetail dbOrderDetail,
      DBUserInfo dbUserInfo,
      OrderDetail orderDetail,
      boolean isSelling) {
    fillOrderDetailBase(dbOrderDetail, orderDetail, isSelling);

    // When the user row is missing, no portrait is set, so the portrait keeps whatever the order
    // detail held before.
    if (dbUserInfo != null) {
      orderDetail.setUsername(dbUserInfo.getUsername());
      orderDetail.setPortrait(dbUserInfo.getPortrait());
    } else {
      orderDetail.setUsername(ResourceHelper.getString(R.string.sp_user_name_placeholder));
    }
  }

  /**
   * Only `extInfo` and `userStore` are read. An absent line id is stored as an empty string.
   */
  static void clearLineIdCache(
      ResponseCommon responseCommon, AccountExtInfo extInfo, UserStore2 userStore) {
    userStore.lineId().put(nullToEmpty(extInfo.lineid)).apply();
  }

  /**
   * Builds the order header, then one `OrderItemInfo` per pair, keeping the list's order. The
   * snapshot in each pair may be null; that item then keeps only its row fields. The list itself
   * must not be null, because it is iterated directly.
   */
  public static void fillOrderDetailWithItems(
      DBOrderDetail dbOrderDetail,
      DBUserInfo dbUserInfo,
      List<Pair<DBOrderItem, ItemSnapshotInfo>> dbOrderItemList,
      OrderDetail orderDetail) {
    fillOrderDetailWithUser(dbOrderDetail, dbUserInfo, orderDetail);

    List<OrderItemInfo> orderItemInfoList = new ArrayList<>();
    for (Pair<DBOrderItem, ItemSnapshotInfo> dbOrderItem : dbOrderItemList) {
      OrderItemInfo orderItemInfo = new OrderItemInfo();
      fillOrderItemInfo(dbOrderItem.first, dbOrderItem.second, orderItemInfo);
      orderItemInfoList.add(orderItemInfo);
    }
    orderDetail.setItems(orderItemInfoList);
  }

  /**
   * Merges account ext-info into a `UserInfo`. A group of fields is written only when its source
   * is present, so absent groups keep their old values; the BA check status and the nickname are
   * always written.
   */
  public static void applyAccountExtInfo(AccountExtInfo accountExtInfo, UserInfo userInfo) {
    if (accountExtInfo.holiday_mode_on != null) {
      // Holiday mode is updated only when the flag is present. Its time falls back to the current
      // time when no modification time came with it, so a toggle without a timestamp is dated
      // "now".
      userInfo.setHolidayMode(unboxBoolean(accountExtInfo.holiday_mode_on));
      userInfo.setHolidayModeTime(
          accountExtInfo.holiday_mode_mtime != null
              ? unboxInt(accountExtInfo.holiday_mode_mtime)
              : BBTimeHelper.now());
    }
    if (accountExtInfo.access != null) {
      // The wallet setting becomes -1 when absent, but the provider becomes 0. The raw boxed
      // provider is kept as well, so callers can still tell "absent" from a real 0.
      userInfo.setWalletSetting(unboxInt(accountExtInfo.access.wallet_setting));
      userInfo.setBuyerWalletProvider(unboxIntOr(accountExtInfo.access.wallet_provider, 0));
      userInfo.buyerWalletProviderObj = accountExtInfo.access.wallet_provider;
      // Wholesale is on only when the setting is exactly 1. For example, 0, 2 or absent (treated
      // as 0) all give false.
      userInfo.setWholesaleEnabled(
          unboxIntOr(accountExtInfo.access.seller_wholesale_setting, 0) == 1);
      userInfo.setAutoTranslationEnabled(
          unboxBoolean(accountExtInfo.access.auto_translation_enabled));
    }
    userInfo.setBACheckStatus(unboxIntOr(accountExtInfo.ba_check_status, 0));
    userInfo.setNickname(nullToEmpty(accountExtInfo.nickname));
  }

  /**
   * Copies every row field first. The snapshot then adds the image, the name and the pre-discount
   * price; absent pre-discount prices become -1.
   */
  private static void fillOrderItemInfo(
      DBOrderItem dbOrderItem, ItemSnapshotInfo itemSnapshotInfo, OrderItemInfo orderItemInfo) {
    orderItemInfo.setId(dbOrderItem.getId());
    orderItemInfo.setOrderId(dbOrderItem.getOrderId());
    orderItemInfo.setUserId(dbOrderItem.getUserId());
    orderItemInfo.setShopId(dbOrderItem.getShopId());
    orderItemInfo.setItemId(dbOrderItem.getItemId());
    orderItemInfo.setModelId(dbOrderItem.getModelId());
    orderItemInfo.setAmount(dbOrderItem.getAmount());
    orderItemInfo.setItemPrice(dbOrderItem.getItemPrice());
    orderItemInfo.setOrderPrice(dbOrderItem.getOrderPrice());
    orderItemInfo.setCurrency(dbOrderItem.getCurrency());
    orderItemInfo.setStatus(dbOrderItem.getStatus());
    orderItemInfo.setChatId(dbOrderItem.getChatId());
    orderItemInfo.setSnapshotId(dbOrderItem.getSnapshotId());

    if (itemSnapshotInfo != null) {
      orderItemInfo.setItemImage(itemSnapshotInfo.getImages());
      orderItemInfo.setItemName(itemSnapshotInfo.getItemName());
      orderItemInfo.setPriceBeforeDiscount(unboxLong(itemSnapshotInfo.getPriceBeforeDiscount()));
      // Picks the model whose id equals the order item's model id and stops at the first match. If
      // no model matches, the model name and prices are not set at all. The models list must not
      // be null when a snapshot is present.
      for (ModelDetail modelDetail : itemSnapshotInfo.getModels()) {
        if (modelDetail.getModelId() == orderItemInfo.getModelId()) {
          orderItemInfo.setModelName(modelDetail.getName());
          orderItemInfo.setModelPrice(modelDetail.getPrice());
          orderItemInfo.setModelPriceBeforeDiscount(modelDetail.getPriceBeforeDiscount());
          break;
        }
      }
    }
  }

  /**
   * Builds a `ShopDetail` from the shop row and the owner's user row. The shop's payment and
   * ext-info blobs and the user's account ext-info are each parsed on their own, so a failure in
   * one only skips the fields that come from that blob. Both rows must be non-null.
   */
  public static void fillShopDetail(
      DBShopInfo dbShopInfo,
      DBUserInfo dbUserInfo,
      ShopDetail shopDetail,
      SettingConfigStore shopeeConfigStore) {

    shopDetail.setUserId(dbShopInfo.getUserId());
    shopDetail.setShopId(dbShopInfo.getShopId());
    shopDetail.setShopName(dbShopInfo.getName());
    shopDetail.setItemCount(dbShopInfo.getItemCount());
    shopDetail.setUserInited(dbUserInfo.getInited());
    shopDetail.setMaxImageCount(dbShopInfo.getMaxImageCount());

    // An empty payment blob skips the whole payment section, and `hasOfflinePayment` keeps its
    // previous value.
    byte[] paymentBytes = dbShopInfo.getPayment();
    if (paymentBytes != null && paymentBytes.length != 0) {
      try {
        PaymentOptionList paymentOptions =
            NetworkRegister.ProtoMessageParser.parseFrom(
                paymentBytes, 0, paymentBytes.length, PaymentOptionList.class);
        List<PaymentOption> paymentOptionList = paymentOptions.option;
        if (paymentOptionList != null) {
          // Maps each payment method to its enabled value. If a method appears twice, the later
          // entry wins. Absent numbers become -1, so an option without an enabled field reads as
          // not enabled.
          Map<Integer, Integer> paymentMethodMap = new HashMap<>();
          for (PaymentOption option : paymentOptionList) {
            paymentMethodMap.put(
                unboxInt(option.payment_method), unboxInt(option.enabled));
          }

          // payment method 3 is the offline payment
          if (!paymentMethodMap.containsKey(3)) {
            // With no option at all for method 3 (buyer and seller arrange it themselves), the
            // value comes from the server's allow_self_arrange setting instead of the shop's list.
            shopDetail.setHasOfflinePayment(shopeeConfigStore.allowSelfArrange());
          } else {
            // Offline payment counts as on only when method 3 is enabled with the value 1. For
            // example, options {(1,1),(3,0)} give false, {(3,1)} gives true, and a list with no
            // method 3 falls back to the config store.
            shopDetail.setHasOfflinePayment(paymentMethodMap.get(3) == 1);
          }
        }
      } catch (IOException e) {
        Logger2.d(e);
      }
    }

    byte[] shopBytes = dbShopInfo.getExtInfo();
    if (shopBytes != null && shopBytes.length != 0) {
      try {
        ShopExtInfo shopExtInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                shopBytes, 0, shopBytes.length, ShopExtInfo.class);
        // An absent `disable_make_offer` gives -1 here, which is neither 0 nor 1.
        shopDetail.setOfferStatus(unboxInt(shopExtInfo.disable_make_offer));
        shopDetail.setImages(nonNullList(shopExtInfo.covers));
        shopDetail.setIsDescriptionBanned(unboxBoolean(shopExtInfo.description_banned));
        shopDetail.setShowFullAddress(unboxBoolean(shopExtInfo.enable_display_unitno));
        shopDetail.setRatingStar(unboxDouble(shopExtInfo.rating_star));

        // Explicit shop covers win. Without them, each plain cover image URL becomes a `ShopCover`
        // of type 0, in the same order; with no images either, the covers are left unset.
        if (!ListUtils.isNullOrEmpty(shopExtInfo.shop_covers)) {
          shopDetail.setShopCovers(shopExtInfo.shop_covers);
        } else {
          if (!ListUtils.isNullOrEmpty(shopDetail.getImages())) {
            List<ShopCover> list = new ArrayList<>();
            for (String image : shopDetail.getImages()) {
              ShopCover.Builder builder = new ShopCover.Builder();
              builder.type = 0;
              builder.image_url = image;
              list.add(builder.build());
            }
            shopDetail.setShopCovers(list);
          }
        }

        // The auto-reply message is itself a serialized `ChatTextInfo`, so it takes a second
        // parse. Only its text is kept, and an absent text becomes an empty string.
        if (shopExtInfo.auto_reply_msg == null) {
          shopDetail.setShopAutoMsg(null);
        } else {
          ChatTextInfo chatInfo =
              NetworkRegister.ProtoMessageParser.parseFrom(
                  shopExtInfo.auto_reply_msg.toByteArray(),
                  0,
                  shopExtInfo.auto_reply_msg.toByteArray().length,
                  ChatTextInfo.class);
          shopDetail.setShopAutoMsg(nullToEmpty(chatInfo.text));
        }
        shopDetail.setIsShopAutoMsgOn(unboxBoolean(shopExtInfo.auto_reply_on));
        shopDetail.setIsChatDisabled(unboxBoolean(shopExtInfo.chat_disabled));
        shopDetail.setShopeeVerifiedFlag(unboxInt(shopExtInfo.shopee_verified_flag));

        // The default item logistics text and the display shipping fee are read only when
        // `logistics_info` is present; otherwise both keep their previous values. The logistics
        // bytes are decoded with the platform default charset, which is UTF-8 on Android.
        if (shopExtInfo.logistics_info != null) {
          if (shopExtInfo.default_item_logistics_info != null) {
            shopDetail.setDefaultItemLogisticInfo(
                new String(shopExtInfo.default_item_logistics_info.toByteArray()));
          }
          shopDetail.setDisplayShippingFee(nullToEmpty(shopExtInfo.display_default_shipping_info));
        }

        if (shopExtInfo.admininfo != null) {
          shopDetail.setMall(unboxBoolean(shopExtInfo.admininfo.official_shop));
        }
      } catch (IOException e) {
        Logger2.d(e);
      }
    }

    // These user fields are copied after the ext-info parse, so they are set even when that parse
    // failed.
    shopDetail.setPhoneVerified(dbUserInfo.isPhoneVerified());
    shopDetail.setSeller(dbUserInfo.isSeller());
    shopDetail.setIsPhonePublic(dbUserInfo.isPhonePublic());
    if (!TextUtils.isEmpty(shopDetail.getShopName())) {
      shopDetail.setShopName(shopDetail.getShopName());
    } else {
      // When the shop has no name of its own, the owner's user name is shown in its place.
      shopDetail.setShopName(dbUserInfo.getUsername());
    }
    shopDetail.setUserName(dbUserInfo.getUsername());
    shopDetail.setPortrait(dbUserInfo.getPortrait());
    shopDetail.setCover(dbShopInfo.getCover());
    shopDetail.setFollowersCount(dbShopInfo.getFollowerCount());
    shopDetail.setFollowingCount(dbUserInfo.getFollowingCount());
    shopDetail.setEmailVerified(dbUserInfo.isEmailVerified());
    shopDetail.setFBId(dbUserInfo.getFbId());
    shopDetail.setPhone(dbUserInfo.getPhone());
    // The rating array is always in the order good, normal, bad. This differs from the order the
    // setters use in the db mappers.
    shopDetail.setRating(
        new int[] {
          dbShopInfo.getRatingGood(), dbShopInfo.getRatingNormal(), dbShopInfo.getRatingBad()
        });
    shopDetail.setScore(dbShopInfo.getScore());
    shopDetail.setFollowed(dbShopInfo.isFollowed());
    shopDetail.setDescription(dbShopInfo.getDescription());
    shopDetail.setLatitude(dbShopInfo.getLatitude());
    shopDetail.setLongitude(dbShopInfo.getLongitude());
    shopDetail.setPlace(dbShopInfo.getPlace());
    shopDetail.setCTime(dbShopInfo.getCtime());
    shopDetail.setLikedCount(dbUserInfo.getLikedCount());

    byte[] accountBytes = dbUserInfo.getExtInfo();
    // Only null is checked here, not an empty array. This parse catches any `Exception`, not only
    // `IOException`, so a failure while reading fields also ends quietly after logging.
    if (accountBytes != null) {
      try {
        AccountExtInfo accountExtInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                accountBytes, 0, accountBytes.length, AccountExtInfo.class);
        if (accountExtInfo.bank_account != null) {
          shopDetail.setBankAccount(nullToEmpty(accountExtInfo.bank_account.account_name));
          shopDetail.setBankNo(nullToEmpty(accountExtInfo.bank_account.account_number));
        }

        shopDetail.setIsFeedsPrivate(unboxBoolean(accountExtInfo.feed_private));

        if (accountExtInfo.access != null) {
          // Likes count as private only when `hide_likes` is exactly 1. A missing `access` group
          // gives false.
          shopDetail.setIsLikesPrivate(unboxInt(accountExtInfo.access.hide_likes) == 1);
        } else {
          shopDetail.setIsLikesPrivate(false);
        }
        if (accountExtInfo.birth_timestamp != null) {
          shopDetail.setBirthdayTimeStamp(unboxInt(accountExtInfo.birth_timestamp));
        }
        shopDetail.setInvisibleToContact(unboxBoolean(accountExtInfo.hide_from_contact));
        shopDetail.setGender(unboxInt(accountExtInfo.gender));
        // Holiday mode and editable user name default to false when absent, rather than to the -1
        // style used for numbers.
        shopDetail.setHolidayModeOn(unboxBooleanOr(accountExtInfo.holiday_mode_on, false));
        shopDetail.setEditableUsername(unboxBooleanOr(accountExtInfo.editable_username, false));
      } catch (Exception e) {
        Logger2.d(e);
      }
    }
    // The bank status comes from the user row, so it is set whether or not the ext-info parse
    // succeeded.
    shopDetail.setBankStatus(dbUserInfo.getBankStatus());
  }

  /**
   * Joins a transaction row with its order row. The order's ext info supplies the images, and the
   * transaction's own ext info supplies the time window and the wallet flag.
   */
  public static void fillTransactionItem(
      DBTransaction dbTransaction, DBOrderDetail dbOrderDetail, TransactionItem transactionItem) {
    transactionItem.setCustomerName(dbTransaction.getCustomName());
    transactionItem.setOrderTitle(dbOrderDetail.getItemName());
    List<String> itemImages = new ArrayList<>();
    OrderExtInfo extInfo = OrderInfoParser.parseOrderExtInfo(dbOrderDetail.getExtInfo());

    if (!ListUtils.isNullOrEmpty(extInfo.item_image)) {
      for (String image : extInfo.item_image) {
        // Each image entry may hold several comma-separated values, and only the first is kept.
        // For example, "a1,a2" gives "a1".
        itemImages.add(image.split(",")[0]);
      }
    }
    transactionItem.setImage(itemImages);

    transactionItem.setAmount(dbTransaction.getAmount());
    transactionItem.setTime(dbTransaction.getTime());

    // When the transaction ext info is missing or empty, min time, max time and the wallet flag
    // keep their previous values.
    if ((dbTransaction.getExtInfo() != null) && (dbTransaction.getExtInfo().length != 0)) {
      try {
        TransHisExtInfo transHisExtInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                dbTransaction.getExtInfo(), 0, dbTransaction.getExtInfo().length,
                TransHisExtInfo.class);

        transactionItem.setMinTime(unboxInt(transHisExtInfo.mintime));
        transactionItem.setMaxTime(unboxInt(transHisExtInfo.maxtime));
        transactionItem.setUsingWallet(unboxBoolean(transHisExtInfo.using_wallet));
      } catch (IOException e) {
        Logger2.d(e);
      }
    }

    transactionItem.setReleaseTime(dbTransaction.getReleaseTime());
    transactionItem.setShopId(dbTransaction.getShopId());
    transactionItem.setOrderId(dbTransaction.getOrderId());
    transactionItem.setStatus(dbTransaction.getStatus());
  }

  /**
   * A plain copy from a stored brief row. Fields in the row have already been defaulted when it
   * was filled.
   */
  public static void fillUserBriefInfo(DBUserBrief dbUserBrief, UserBriefInfo userBriefInfo) {
    userBriefInfo.setUserId(dbUserBrief.getUserId());
    userBriefInfo.setShopId(dbUserBrief.getShopId());
    userBriefInfo.setUserName(dbUserBrief.getUsername());
    userBriefInfo.setPortrait(dbUserBrief.getPortrait());
    userBriefInfo.setScore(dbUserBrief.getScore());
    userBriefInfo.setProductCnt(dbUserBrief.getProducts());
    userBriefInfo.setNickName(dbUserBrief.getNickname());
    userBriefInfo.setFollowed(dbUserBrief.isFollowed());
    userBriefInfo.setShopeeVerified(dbUserBrief.getShopeeVerifiedFlag());
    userBriefInfo.setOfficialShop(dbUserBrief.getOfficialShop());
  }

  /**
   * With no brief row, only the placeholder user name is written; every other field keeps its
   * previous value.
   */
  public static void fillUserDataFromBrief(DBUserBrief dbUserBrief, UserData userData) {
    if (dbUserBrief != null) {
      userData.setUserName(dbUserBrief.getUsername());
      userData.setPortrait(dbUserBrief.getPortrait());
      userData.setUserId(dbUserBrief.getUserId());
      userData.setPhoneNumber(dbUserBrief.getPhone());
      userData.setShopId(dbUserBrief.getShopId());
      userData.setUserStatus(dbUserBrief.getStatus());
    } else {
      userData.setUserName(ResourceHelper.getString(R.string.sp_user_name_placeholder));
    }
  }

  /**
   * Prefers the full user row for name, nickname and avatar, and falls back to the brief row
   * otherwise. When `dbUserInfo` is null, `dbUserBrief` must be non-null.
   */
  public static void fillCustomerOrderInfo(
      DBUserBrief dbUserBrief,
      DBUserInfo dbUserInfo,
      List<OrderDetail> orderDetailList,
      int totalCount,
      CustomerOrderInfo customerOrderInfo) {
    if (dbUserInfo != null) {
      customerOrderInfo.setUserNickName(dbUserInfo.getNickname());
      customerOrderInfo.setUserAvatar(dbUserInfo.getPortrait());
      customerOrderInfo.setUserName(dbUserInfo.getUsername());
    } else {
      customerOrderInfo.setUserNickName(dbUserBrief.getNickname());
      customerOrderInfo.setUserAvatar(dbUserBrief.getPortrait());
      customerOrderInfo.setUserName(dbUserBrief.getUsername());
    }

    customerOrderInfo.setTotalCount(totalCount);
    customerOrderInfo.setOrderDetailList(orderDetailList);
  }

  /**
   * A plain copy. The avatar id and the portrait both take the row's portrait value.
   */
  public static void fillUserInfo(DBUserInfo dbUserInfo, UserInfo userInfo) {
    userInfo.setUserId(dbUserInfo.getUserId());
    userInfo.setAvatarId(dbUserInfo.getPortrait());
    userInfo.setCountry(dbUserInfo.getCountry());
    userInfo.setPhone(dbUserInfo.getPhone());
    userInfo.setIsPhoneVerified(dbUserInfo.isPhoneVerified());
    userInfo.setEmail(dbUserInfo.getEmail());
    userInfo.setShopId(dbUserInfo.getShopId());
    userInfo.setSeller(dbUserInfo.isSeller());
    userInfo.setPortrait(dbUserInfo.getPortrait());
    userInfo.setPhonePublic(dbUserInfo.isPhonePublic());
    userInfo.setEmailVerified(dbUserInfo.isEmailVerified());
    userInfo.setPnOption(dbUserInfo.getPnOption());
    userInfo.setUsername(dbUserInfo.getUsername());
    userInfo.setUserStatus(dbUserInfo.getStatus());
  }

  /**
   * A null row leaves `userData` untouched. The account ext info, when present, adds the active
   * flag, holiday mode and auto-translation.
   */
  public static void fillUserDataFromInfo(DBUserInfo dbUserInfo, UserData userData) {
    if (dbUserInfo != null) {
      userData.setUserName(dbUserInfo.getUsername());
      userData.setPortrait(dbUserInfo.getPortrait());
      userData.setUserId(dbUserInfo.getUserId());
      userData.setPhoneNumber(dbUserInfo.getPhone());
      userData.setPhonePublic(dbUserInfo.isPhonePublic());
      userData.setLastLogin(dbUserInfo.getLastLogin());
      userData.setLastLogout(dbUserInfo.getLastLogout());
      userData.setShopId(dbUserInfo.getShopId());
      userData.setUserStatus(dbUserInfo.getStatus());
      if (dbUserInfo.getExtInfo() != null) {
        try {
          AccountExtInfo accountExtInfo =
              NetworkRegister.ProtoMessageParser.parseFrom(
                  dbUserInfo.getExtInfo(), 0, dbUserInfo.getExtInfo().length,
                  AccountExtInfo.class);
          // The user counts as active unless `is_semi_inactive` is true, so an absent flag means
          // active.
          userData.setIsUserActive(!unboxBoolean(accountExtInfo.is_semi_inactive));
          userData.setHolidayModeOn(unboxBooleanOr(accountExtInfo.holiday_mode_on, false));
          if (accountExtInfo.access != null) {
            userData.setAutoTranslationEnabled(
                unboxBoolean(accountExtInfo.access.auto_translation_enabled));
          }
        } catch (Exception e) {
          Logger2.d(e);
        }
      } else {
        // With no ext info, the user name set a few lines above is replaced. Status 0 shows the
        // deleted-user label; any other status, -1 included, shows the placeholder name.
        if (dbUserInfo.getStatus() == 0) {
          userData.setUserName(ResourceHelper.getString(R.string.sp_label_deleted_user));
        } else {
          userData.setUserName(ResourceHelper.getString(R.string.sp_user_name_placeholder));
        }
      }
    }
  }

  /**
   * Applies the user row first, then overlays the contact's masking flag and masked name. The
   * contact's display name is applied only when it is non-empty.
   */
  public static void fillUserDataWithContact(
      DBUserInfo dbUserInfo, Contact contact, UserData userData) {
    fillUserDataFromInfo(dbUserInfo, userData);
    if (contact != null) {
      userData.setIsMaskedProfile(contact.isMasked());
      userData.setMaskedUsername(contact.getUserName());
      if (!TextUtils.isEmpty(contact.getDisplayName())) {
        userData.setContactDisplayName(contact.getDisplayName());
      }
    }
  }

  /**
   * Copies a stored model, variation or snapshot model alike, through the shared `IModelDetail`
   * interface.
   */
  public static void fillModelDetail(IModelDetail dbModelDetail, ModelDetail modelDetail) {
    modelDetail.setStatus(dbModelDetail.getStatus());
    modelDetail.setStock(dbModelDetail.getStock());
    modelDetail.setCurrency(dbModelDetail.getCurrency());
    modelDetail.setPrice(dbModelDetail.getPrice());
    modelDetail.setName(dbModelDetail.getName());
    modelDetail.setModelId(dbModelDetail.getModelId());
    modelDetail.setItemId(dbModelDetail.getItemId());
    modelDetail.setPriceBeforeDiscount(dbModelDetail.getPriceBeforeDiscount());
    modelDetail.setPromotionid(dbModelDetail.getPromotionId());
    modelDetail.setRebatePrice(dbModelDetail.getRebatePrice());
    modelDetail.setSold(dbModelDetail.getSold());
    modelDetail.setTierIndexes(dbModelDetail.getTierIndexes());
  }

  /**
   * Same as the shop variant with no shop row, so the verified flag comes only from the user
   * brief.
   */
  public static void fillChatItem(
      DBChat dbChat,
      DBUserBrief dbUserBrief,
      DBChatMessage dbLastMessage,
      ChatItem2 chatItem,
      int unreadCount,
      int offerCount,
      boolean isLastMessageLocal) {
    fillChatItemWithShop(
        dbChat,
        dbUserBrief,
        null,
        dbLastMessage,
        chatItem,
        unreadCount,
        offerCount,
        isLastMessageLocal);
  }

  /**
   * Fills a chat-list entry. Time values start from the chat row and are replaced by the last
   * message's values when a message is given. A shop row, when given, overrides the verified flag
   * taken from the brief.
   */
  public static void fillChatItemWithShop(
      DBChat dbChat,
      DBUserBrief dbUserBrief,
      DBShopInfo dbShopInfo,
      DBChatMessage dbLastMessage,
      ChatItem2 chatItem,
      int unreadCount,
      int offerCount,
      boolean isLastMessageLocal) {
    chatItem.setPChatId(dbChat.getPChatId());
    chatItem.setLastMsgTime(dbChat.getLastMsgTime());
    chatItem.setLastMsgId(dbChat.getLastMsgId());
    chatItem.setTimestamp(BBTimeHelper.formatTime(dbChat.getLastMsgTime(), "CO"));
    chatItem.setUserId(dbChat.getUserId());
    chatItem.setOfferCount(offerCount);
    if (dbUserBrief != null) {
      chatItem.setUserStatus(dbUserBrief.getStatus());
      // The unread count is stored only when a user brief exists. Without one, the entry keeps its
      // previous unread count and shows the placeholder name.
      chatItem.setUnreadCount(unreadCount);
      chatItem.setUsername(dbUserBrief.getUsername());
      chatItem.setAvatar(dbUserBrief.getPortrait());
      chatItem.setShopeeVerifiedFlag(dbUserBrief.getShopeeVerifiedFlag());
      chatItem.setShopOfficial(dbUserBrief.getOfficialShop());
    } else {
      chatItem.setUsername(ResourceHelper.getString(R.string.sp_user_name_placeholder));
    }
    if (dbLastMessage != null) {
      // The last message goes through the same chat message mapper as full conversations, so the
      // preview text and send status match what the conversation shows.
      ChatMessage chatLastMessage =
          ChatMessageMapper.toChatMessage(dbLastMessage, isLastMessageLocal);
      chatItem.setPreviewText(chatLastMessage.getPreviewText());
      chatItem.setLastMsgTime(chatLastMessage.getTime());
      chatItem.setTimestamp(BBTimeHelper.formatTime(chatLastMessage.getTime(), "CO"));
      chatItem.setItemId(chatLastMessage.getItemId());
      chatItem.setShopId(chatLastMessage.getShopId());
      chatItem.setOrderId(chatLastMessage.getOrderId());
      chatItem.setPreviewStatus(chatLastMessage.getSendStatus());
    }

    if (dbShopInfo != null) {
      byte[] shopBytes = dbShopInfo.getExtInfo();
      if (shopBytes != null && shopBytes.length != 0) {
        try {
          ShopExtInfo shopExtInfo =
              NetworkRegister.ProtoMessageParser.parseFrom(
                  shopBytes, 0, shopBytes.length, ShopExtInfo.class);
          chatItem.setShopeeVerifiedFlag(unboxInt(shopExtInfo.shopee_verified_flag));
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Copies a tag's `length` into the top margin, its `offset` into the right margin and its
   * `infoid` into the left margin. `BigDecimal.intValue()` keeps only the low 32 bits, so an id
   * above the int range wraps around.
   */
  public static void fillCommentTag(MarginHolder marginHolder, CommentTagInfo commentTagInfo) {
    marginHolder.setTopMargin(commentTagInfo.length);
    marginHolder.setRightMargin(commentTagInfo.offset);
    marginHolder.setLeftMargin(new BigDecimal(commentTagInfo.infoid.longValue()).intValue());
  }

  /**
   * Turns a network action into its database row. Absent numbers become -1, absent strings become
   * "" and absent lists become empty lists; the id info is stored as raw bytes only when present.
   */
  public static void fillDbActionContent(ActionContent action, DBActionContent dbActionContent) {
    dbActionContent.setId(unboxLong(action.action_id));
    dbActionContent.setContent(bytesOrEmpty(action.content));
    dbActionContent.setActionRedirectType(unboxInt(action.action_redirect_type));
    dbActionContent.setImages(nonNullList(action.images));
    dbActionContent.setCreateTime(unboxInt(action.createtime));
    // The title bytes are decoded with the platform default charset, and an absent title gives an
    // empty string.
    dbActionContent.setTitle(new String(bytesOrEmpty(action.title)));
    dbActionContent.setItemCount(unboxInt(action.item_count));
    dbActionContent.setActionType(unboxInt(action.action_type));
    if (action.id_info != null) {
      dbActionContent.setIdInfo(action.id_info.toByteArray());
    }
    dbActionContent.setActionRedirectUrl(nullToEmpty(action.action_redirect_url));
    dbActionContent.setActionCategory(unboxInt(action.action_cate));
    dbActionContent.setActionAppPath(nullToEmpty(action.action_app_path));
    dbActionContent.setActionReactNativePath(nullToEmpty(action.action_reactnative_path));
    dbActionContent.setGroupId(unboxLong(action.groupid));
    dbActionContent.setGroupedCount(unboxInt(action.grouped_count));
    dbActionContent.setAvatarImage(nullToEmpty(action.avatar_image));
    dbActionContent.setApprl(nullToEmpty(action.apprl));
    dbActionContent.setTraceId(nullToEmpty(action.trace_id));
    dbActionContent.setRichImages(nonNullList(action.rich_images));
    dbActionContent.setArBigBanner(nullToEmpty(action.ar_big_banner));
    // The rich contents are stored as they are, without any null default.
    dbActionContent.setRichContents(action.rich_contents);
  }

  /**
   * The whole `activity_info` is kept as bytes for later parsing, and its common fields are also
   * copied into columns. When it is absent, those columns keep their previous values.
   */
  public static void fillDbActivityItem(ActivityItem activityItem, DBActivityItem dbActivityItem) {
    dbActivityItem.setActivityId(unboxInt(activityItem.activity_id));
    dbActivityItem.setType(unboxInt(activityItem.type));
    dbActivityItem.setCreateTime(unboxInt(activityItem.createtime));
    if (activityItem.activity_info != null) {
      dbActivityItem.setActivityInfo(activityItem.activity_info.toByteArray());
      dbActivityItem.setFromUserId(unboxInt(activityItem.activity_info.from_userid));
      dbActivityItem.setShopId(unboxInt(activityItem.activity_info.shopid));
      dbActivityItem.setFeedId(unboxLong(activityItem.activity_info.feedid));
      dbActivityItem.setItemId(unboxLong(activityItem.activity_info.itemid));
      dbActivityItem.setCommentId(unboxLong(activityItem.activity_info.commentid));
      dbActivityItem.setCommentContent(nullToEmpty(activityItem.activity_info.comment_content));
      dbActivityItem.setUpdateType(unboxInt(activityItem.activity_info.update_type));
      dbActivityItem.setAccType(unboxInt(activityItem.activity_info.acctype));
      dbActivityItem.setContactName(nullToEmpty(activityItem.activity_info.contact_name));
    }
  }

  /**
   * Turns a network chat message into its database row. Absent ids become -1, and the optional
   * blobs are stored only when present, so the row keeps any earlier value for them.
   */
  public static void fillDbChatMessage(ChatMsg chatMsg, DBChatMessage dbChatMessage) {
    dbChatMessage.setMessageId(unboxLong(chatMsg.msgid));
    dbChatMessage.setChatId(unboxLong(chatMsg.chatid));
    dbChatMessage.setItemId(unboxLong(chatMsg.itemid));
    dbChatMessage.setType(unboxInt(chatMsg.type));
    dbChatMessage.setContent(bytesOrEmpty(chatMsg.content));
    dbChatMessage.setFromUserId(unboxInt(chatMsg.from_userid));
    dbChatMessage.setToUserId(unboxInt(chatMsg.to_userid));

    dbChatMessage.setShopId(unboxInt(chatMsg.shopid));
    // Messages without a shop id, whether absent (-1) or 0, fall back to the sender's shop id.
    if (dbChatMessage.getShopId() <= 0) {
      dbChatMessage.setShopId(unboxInt(chatMsg.sender_shop_id));
    }
    dbChatMessage.setTimestamp(unboxInt(chatMsg.timestamp));
    dbChatMessage.setModelId(unboxLong(chatMsg.modelid));
    dbChatMessage.setPchatId(unboxLong(chatMsg.pchatid));
    dbChatMessage.setTextContent(nullToEmpty(chatMsg.text_content));
    dbChatMessage.setOrderId(unboxLong(chatMsg.orderid));
    dbChatMessage.setOpt(unboxInt(chatMsg.opt));
    dbChatMessage.setMsgSrc(unboxInt(chatMsg.msg_src));
    dbChatMessage.setCrmActivityId(nullToEmpty(chatMsg.crm_activity_id));
    if (chatMsg.unsupported_message_text != null) {
      dbChatMessage.setUnsupportedText(chatMsg.unsupported_message_text.toByteArray());
    }
    if (chatMsg.custom_preview_text != null) {
      // Only the text of the custom preview is kept, not the rest of that message.
      dbChatMessage.setCustomPreviewText(chatMsg.custom_preview_text.text);
    }
    if (chatMsg.quoted_msg != null) {
      dbChatMessage.setQuotedMessage(chatMsg.quoted_msg.toByteArray());
    }
  }

  /**
   * `bizId` is a primitive int, so boxing it for `unboxInt` never yields the -1 default.
   */
  public static void fillDbContactInfo(
      ContactBrief contactBrief, DBContactInfo dbContactInfo, int bizId) {
    dbContactInfo.setUserId(unboxInt(contactBrief.userid));
    dbContactInfo.setShopId(unboxInt(contactBrief.shopid));
    dbContactInfo.setUsername(nullToEmpty(contactBrief.username));
    dbContactInfo.setPortrait(nullToEmpty(contactBrief.portrait));
    dbContactInfo.setContactName(nullToEmpty(contactBrief.contact_name));
    dbContactInfo.setFollowed(unboxBoolean(contactBrief.followed));
    dbContactInfo.setBizId(unboxInt(bizId));
  }

  /**
   * Commenter fields come from the user row when available. Otherwise the placeholder name is used
   * and the shop id is set to -1; in that case the portrait is not set.
   */
  public static void fillFeedCommentInfo(
      FeedComment feedComment, DBUserInfo dbUserInfo, FeedCommentInfo feedComment2) {
    feedComment2.setUserId(feedComment.userid);
    if (dbUserInfo != null) {
      feedComment2.setUserName(dbUserInfo.getUsername());
      feedComment2.setNickName(dbUserInfo.getNickname());
      feedComment2.setUserPortrait(dbUserInfo.getPortrait());
      feedComment2.setCommentingUserShopId(dbUserInfo.getShopId());
    } else {
      feedComment2.setUserName(ResourceHelper.getString(R.string.sp_user_name_placeholder));
      feedComment2.setNickName(ResourceHelper.getString(R.string.sp_user_name_placeholder));
      feedComment2.setCommentingUserShopId(-1);
    }
    feedComment2.setComment(nullToEmpty(feedComment.comment));
    feedComment2.setcTime(unboxLong(feedComment.ctime));
    if (feedComment.mentioned != null) {
      // Mention tags arrive as a serialized tag list and are turned into margin holders by
      // `parseCommentTags`.
      feedComment2.setMentioned(parseCommentTags(feedComment.mentioned.toByteArray()));
    }
  }

  /**
   * Builds the signed-in `UserInfo` from a sign-in response. Account fields become defaults when
   * absent, and the ext info, when it parses, adds holiday mode, wallet, feed and live account
   * data.
   */
  public static void fillUserInfoFromResponse(
      ResponseCommon responseCommon, UserInfo userInfo, int appType) {
    userInfo.setUserId(unboxInt(responseCommon.userid));
    userInfo.setAvatarId(nullToEmpty(responseCommon.acc.portrait));
    userInfo.setPassword(nullToEmpty(responseCommon.acc.password));
    userInfo.setVCodeToken(nullToEmpty(responseCommon.vcode_token));
    // `hasPassword` is derived from the password field: true for any non-empty value, false when
    // it is absent or empty.
    userInfo.setHasPassword(!TextUtils.isEmpty(responseCommon.acc.password));
    userInfo.setCountry(nullToEmpty(responseCommon.country));
    userInfo.setPhone(nullToEmpty(responseCommon.acc.phone));
    userInfo.setIsPhoneVerified(unboxBoolean(responseCommon.acc.phone_verified));
    userInfo.setEmail(nullToEmpty(responseCommon.acc.email));
    userInfo.setUsername(nullToEmpty(responseCommon.acc.username));
    userInfo.setUserStatus(unboxInt(responseCommon.acc.status));
    userInfo.setShopId(unboxInt(responseCommon.acc.shopid));
    userInfo.setSeller(unboxBoolean(responseCommon.acc.is_seller));
    userInfo.setToken(nullToEmpty(responseCommon.token));
    userInfo.setPhonePublic(unboxBoolean(responseCommon.acc.phone_public));
    userInfo.setEmailVerified(unboxBoolean(responseCommon.acc.email_verified));
    // The push notification option is overwritten only when present, so an earlier value survives
    // a response without it.
    if (responseCommon.acc.pn_option != null) {
      userInfo.setPnOption(unboxLong(responseCommon.acc.pn_option));
    }
    userInfo.setCrossBorderOption(unboxInt(responseCommon.acc.cb_option));
    if (responseCommon.acc.extinfo != null) {
      try {
        AccountExtInfo accountExtInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                responseCommon.acc.extinfo.toByteArray(),
                0,
                responseCommon.acc.extinfo.size(),
                AccountExtInfo.class);
        applyAccountExtInfo(accountExtInfo, userInfo);
        userInfo.setFeedInfo(accountExtInfo.feed_account_info);
        userInfo.setLiveAccountInfo(accountExtInfo.live_account_info);
      } catch (IOException e) {
        Logger2.d(e);
      }
    }
  }

  /**
   * Saves sign-in response fields to the user store. When the user id differs from the stored one,
   * the two user-scoped caches are cleared first, so data from the previous account does not carry
   * over.
   */
  public static void clearUserCaches(
      ResponseCommon responseCommon, UserStore2 userStore, int appType) {
    int userId = unboxInt(responseCommon.userid);

    // a different user logged in: reset the per-user cached values
    if (userStore.userId().get(0) != userId) {
      userStore.userScopedCache().put("").apply();
      userStore.userScopedExtraCache().put("").apply();
    }

    // The new id is written only after the comparison above; doing it earlier would hide a change
    // of user.
    userStore.userId().put(userId).apply();
    userStore.avatarId().put(nullToEmpty(responseCommon.acc.portrait)).apply();
    userStore.password().put(nullToEmpty(responseCommon.acc.password)).apply();

    if (responseCommon.acc.extinfo != null) {
      try {
        AccountExtInfo extInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                responseCommon.acc.extinfo.toByteArray(), 0, responseCommon.acc.extinfo.size(),
                AccountExtInfo.class);
        userStore.lineId().put(nullToEmpty(extInfo.lineid)).apply();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    userStore.vcodeToken().put(nullToEmpty(responseCommon.vcode_token)).apply();
    userStore.fbId().put(nullToEmpty(responseCommon.acc.fbid)).apply();
    userStore.country().put(nullToEmpty(responseCommon.country)).apply();
    userStore.phone().put(nullToEmpty(responseCommon.acc.phone)).apply();
    userStore.token().put(nullToEmpty(responseCommon.token)).apply();
    userStore.username().put(nullToEmpty(responseCommon.acc.username)).apply();
    userStore.shopId().put(unboxInt(responseCommon.acc.shopid)).apply();
    userStore.email().put(nullToEmpty(responseCommon.acc.email)).apply();
    userStore.isSeller().put(unboxBoolean(responseCommon.acc.is_seller)).apply();
    // This flag is true only when `appType` is 6.
    userStore.appTypeFlag().put(6 == appType).apply();
    // the kind of sign-in; LoginSessionManager.hasAccountType tells a signed-in account by it
    userStore.accountType().put(appType).apply();
  }

  /**
   * Copies the balance sub-message field by field. The month and week figures are taken from the
   * response's `lastmonth_income` and `lastweek_income` fields, not from the balance.
   * `response.balance` must be non-null.
   */
  public static void fillShopBalance(ResponseShopBalance response, ShopBalance shopBalance) {
    com.dalveren.protocol.shop.ShopBalance balance = response.balance;
    shopBalance.setUserId(unboxInt(balance.userid));
    shopBalance.setShopId(unboxInt(balance.shopid));
    shopBalance.setCurrency(nullToEmpty(balance.currency));
    shopBalance.setAvailable(unboxLong(balance.available));
    shopBalance.setFrozen(unboxLong(balance.frozen));
    shopBalance.setOther(unboxLong(balance.other));
    shopBalance.setLastWithdrawTime(unboxInt(balance.last_withdraw_time));
    shopBalance.setWithdrawLimit(unboxLong(balance.withdraw_limit));
    shopBalance.setTotalWithdrawn(unboxLong(balance.total_withdrawn));
    shopBalance.setProcessing(unboxLong(balance.processing));
    shopBalance.setCurrentMonth(unboxLong(response.lastmonth_income));
    shopBalance.setCurrentWeek(unboxLong(response.lastweek_income));
  }

  /**
   * Turns a network user brief into its row. The official-shop flag is stored as 1 or 0, with
   * absent treated as 0.
   */
  public static void fillDbUserBrief(UserBrief userBrief, DBUserBrief dbUserBrief) {
    dbUserBrief.setUserId(unboxInt(userBrief.userid));
    dbUserBrief.setShopId(unboxInt(userBrief.shopid));
    dbUserBrief.setUsername(nullToEmpty(userBrief.username));
    dbUserBrief.setPortrait(nullToEmpty(userBrief.portrait));
    dbUserBrief.setScore(unboxInt(userBrief.score));
    dbUserBrief.setProducts(unboxInt(userBrief.products));
    dbUserBrief.setNickname(nullToEmpty(userBrief.nickname));
    dbUserBrief.setFollowed(unboxBoolean(userBrief.followed));
    dbUserBrief.setStatus(unboxInt(userBrief.status));
    dbUserBrief.setShopeeVerifiedFlag(unboxInt(userBrief.shopee_verified_flag));
    dbUserBrief.setOfficialShop(unboxBoolean(userBrief.is_official_shop) ? 1 : 0);
  }

  /**
   * Turns a network account into its row. Note that the nickname column is filled from `username`,
   * like the username column. An absent liked count becomes 0 rather than -1.
   */
  public static void fillDbUserInfo(Account account, DBUserInfo dbUserInfo) {
    dbUserInfo.setUserId(unboxInt(account.userid));
    dbUserInfo.setNickname(nullToEmpty(account.username));
    dbUserInfo.setPhone(nullToEmpty(account.phone));
    dbUserInfo.setPhoneVerified(unboxBoolean(account.phone_verified));
    dbUserInfo.setEmail(nullToEmpty(account.email));
    dbUserInfo.setShopId(unboxInt(account.shopid));
    dbUserInfo.setFbId(nullToEmpty(account.fbid));
    dbUserInfo.setStatus(unboxInt(account.status));
    dbUserInfo.setBankStatus(unboxInt(account.bankacc_verified));
    dbUserInfo.setRemark(nullToEmpty(account.remark));
    dbUserInfo.setUsername(nullToEmpty(account.username));
    dbUserInfo.setPortrait(nullToEmpty(account.portrait));
    dbUserInfo.setMachineCode(nullToEmpty(account.machine_code));
    dbUserInfo.setDeviceId(bytesOrEmpty(account.deviceid));
    dbUserInfo.setPnOption(unboxLong(account.pn_option));
    dbUserInfo.setLanguage(nullToEmpty(account.language));
    dbUserInfo.setAppVersion(unboxInt(account.appversion));
    dbUserInfo.setCountry(nullToEmpty(account.country));
    dbUserInfo.setCtime(unboxInt(account.ctime));
    dbUserInfo.setMtime(unboxInt(account.mtime));
    dbUserInfo.setFollowingCount(unboxInt(account.following_count));
    dbUserInfo.setEmailVerified(unboxBoolean(account.email_verified));
    dbUserInfo.setLastLogin(unboxInt(account.last_login));
    dbUserInfo.setSeller(unboxBoolean(account.is_seller));
    dbUserInfo.setPhonePublic(unboxBoolean(account.phone_public));
    dbUserInfo.setExtInfo(bytesOrEmpty(account.extinfo));
    dbUserInfo.setLikedCount(unboxIntOr(account.liked_count, 0));
    dbUserInfo.setInited(unboxInt(account.inited));
    dbUserInfo.setLastLogout(unboxInt(account.last_logout));
  }

  /**
   * Absent booleans read as false.
   */
  public static boolean unboxBoolean(Boolean b) {
    return b == null ? false : b;
  }

  /**
   * The rating count comes from a separate source than the other counters. A null rating count
   * becomes -1.
   */
  public static void fillBuyerOrderCount(
      BuyerOrderCntInfo buyerCntInfo, BuyerOrderCountItem buyerOrderCountItem, Integer ratingCount) {
    buyerOrderCountItem.setBuyerUnpaid(unboxInt(buyerCntInfo.buyer_unpaid));
    buyerOrderCountItem.setBuyerToShip(unboxInt(buyerCntInfo.buyer_toship));
    buyerOrderCountItem.setBuyerShipping(unboxInt(buyerCntInfo.buyer_shipping));
    buyerOrderCountItem.setBuyerReturn(unboxInt(buyerCntInfo.buyer_return));

    buyerOrderCountItem.setBuyerRate(unboxInt(ratingCount));
  }

  /**
   * Absent booleans read as the default the caller passes.
   */
  public static boolean unboxBooleanOr(Boolean b, boolean defVal) {
    return b == null ? defVal : b.booleanValue();
  }

  public static void fillDbCategory(Category category, DBCategory dbCategory) {
    dbCategory.setCatId(unboxInt(category.catid));
    dbCategory.setCountry(nullToEmpty(category.country));
    dbCategory.setImage(nullToEmpty(category.image));
    dbCategory.setName(nullToEmpty(category.name));
    dbCategory.setStatus(unboxInt(category.status));
    dbCategory.setUsageSortWeight(unboxInt(category.usage_sort_weight));
    dbCategory.setDisplayName(nullToEmpty(category.display_name));
    dbCategory.setParentCategory(unboxInt(category.parent_category));
    dbCategory.setIsDefaultSubcat(unboxInt(category.is_default_subcat));
  }

  /**
   * A null source gives a new empty array, so stored blobs are never null. Length checks then
   * decide whether a parse is attempted.
   */
  public static byte[] bytesOrEmpty(ByteString byteString) {
    if (byteString == null) {
      return new byte[0];
    }

    return byteString.toByteArray();
  }

  /**
   * Copies an offer payload into a chat offer message. Absent numbers become -1 and absent strings
   * become "".
   */
  public static void fillChatOfferMessage(ChatOfferInfo chatOfferInfo, ChatOfferMessage offer) {
    offer.setOfferStatus(unboxInt(chatOfferInfo.offerStatus));
    offer.setPrice(unboxLong(chatOfferInfo.price));
    offer.setCurrency(nullToEmpty(chatOfferInfo.currency));
    offer.setQuantity(unboxInt(chatOfferInfo.quantity));
    offer.setModelId(unboxLong(chatOfferInfo.modelid));
    offer.setOfferId(unboxLong(chatOfferInfo.offerid));
    offer.setItemId(unboxLong(chatOfferInfo.itemid));
    offer.setItemName(nullToEmpty(chatOfferInfo.item_name));
    offer.setModelName(nullToEmpty(chatOfferInfo.model_name));
    offer.setPriceBeforeDiscount(unboxLong(chatOfferInfo.price_before_discount));
    offer.setOriginalPrice(unboxLong(chatOfferInfo.original_price));
    offer.setImageUrl(nullToEmpty(chatOfferInfo.imageUrl));
    offer.setShopId(unboxInt(chatOfferInfo.shopid));
  }

  /**
   * Absent doubles read as 0.0, unlike ints and longs, which read as -1.
   */
  private static double unboxDouble(Double number) {
    return number == null ? 0d : number.doubleValue();
  }

  /**
   * Turns a network checkout into its row. The checkout info is kept as raw bytes for later
   * parsing.
   */
  public static void fillDbCheckoutItem(
      Checkout checkoutProto, DBCheckoutItem dbCheckoutItem) {
    dbCheckoutItem.setCheckoutId(unboxLong(checkoutProto.checkoutid));
    dbCheckoutItem.setUserId(unboxInt(checkoutProto.userid));
    dbCheckoutItem.setCheckoutInfo(bytesOrEmpty(checkoutProto.checkout_info));
    dbCheckoutItem.setCountry(nullToEmpty(checkoutProto.country));
    dbCheckoutItem.setCtime(unboxInt(checkoutProto.ctime));
    dbCheckoutItem.setCurrency(nullToEmpty(checkoutProto.currency));
    dbCheckoutItem.setMtime(unboxInt(checkoutProto.mtime));
    dbCheckoutItem.setPaidAmount(unboxLong(checkoutProto.paid_amount));
    dbCheckoutItem.setStatus(unboxInt(checkoutProto.status));
    dbCheckoutItem.setPaymentStatus(unboxInt(checkoutProto.payment_status));
    dbCheckoutItem.setTotalPrice(unboxLong(checkoutProto.total_price));
    dbCheckoutItem.setCheckoutSn(nullToEmpty(checkoutProto.checkout_sn));
    dbCheckoutItem.setActualPrice(unboxLong(checkoutProto.actual_price));
    dbCheckoutItem.setPaymentType(unboxInt(checkoutProto.payment_type));
    dbCheckoutItem.setLogisticsStatus(unboxInt(checkoutProto.logistics_status));
  }

  /**
   * Absent ints read as -1, so callers that need "absent" to mean 0 use `unboxIntOr` instead.
   */
  public static int unboxInt(Integer i) {
    return i == null ? -1 : i;
  }

  /**
   * Absent images become an empty list so that the row's list is never null.
   */
  public static void fillDbCheckoutOrder(CheckoutOrder checkoutOrder, DBCheckoutOrder dbCheckoutOrder) {
    dbCheckoutOrder.setShopId(unboxInt(checkoutOrder.shopid));
    dbCheckoutOrder.setOrderId(unboxLong(checkoutOrder.orderid));
    dbCheckoutOrder.setItemCount(unboxInt(checkoutOrder.item_count));
    dbCheckoutOrder.setImages(
        (checkoutOrder.images == null) ? new ArrayList<String>() : checkoutOrder.images);

    dbCheckoutOrder.setStatus(unboxInt(checkoutOrder.status));
    dbCheckoutOrder.setPrice(unboxLong(checkoutOrder.price));
    dbCheckoutOrder.setCurrency(nullToEmpty(checkoutOrder.currency));
    dbCheckoutOrder.setDaysToPay(unboxInt(checkoutOrder.days_to_pay));
  }

  /**
   * Absent ints read as the fallback the caller passes, for example 0 for counts.
   */
  public static int unboxIntOr(Integer integer, int otherwise) {
    return integer == null ? otherwise : integer;
  }

  /**
   * The snapshot id comes from the caller, not from the proto. Unlike the item-detail mapper,
   * absent liked, offer and comment counts stay -1 here.
   */
  public static void fillDbItemSnapshot(Item itemProto, long snapShotId, DBItemSnapShot mDBItem) {
    mDBItem.setItemId(unboxLong(itemProto.itemid));
    mDBItem.setShopId(unboxInt(itemProto.shopid));
    mDBItem.setName(nullToEmpty(itemProto.name));
    mDBItem.setDescription(nullToEmpty(itemProto.description));
    mDBItem.setImages(nullToEmpty(itemProto.images));
    mDBItem.setPrice(unboxLong(itemProto.price));
    mDBItem.setCurrency(nullToEmpty(itemProto.currency));
    mDBItem.setStock(unboxInt(itemProto.stock));
    mDBItem.setStatus(unboxInt(itemProto.status));
    mDBItem.setCtime(unboxInt(itemProto.ctime));
    mDBItem.setMtime(unboxInt(itemProto.mtime));
    mDBItem.setSold(unboxInt(itemProto.sold));

    mDBItem.setPriceMin(unboxLong(itemProto.price_min));
    mDBItem.setPriceMax(unboxLong(itemProto.price_max));
    mDBItem.setRecommend(unboxInt(itemProto.recommend));
    mDBItem.setCollectAddress(nullToEmpty(itemProto.collect_address));
    mDBItem.setCatId(unboxInt(itemProto.catid));
    mDBItem.setPop(unboxInt(itemProto.pop));
    mDBItem.setLikedCount(unboxInt(itemProto.liked_count));
    mDBItem.setOfferCount(unboxInt(itemProto.offer_count));
    mDBItem.setBrand(nullToEmpty(itemProto.brand));
    mDBItem.setCondition(unboxInt(itemProto.condition));
    mDBItem.setRatingGood(unboxInt(itemProto.rating_good));
    mDBItem.setRatingBad(unboxInt(itemProto.rating_bad));
    mDBItem.setRatingNormal(unboxInt(itemProto.rating_normal));
    mDBItem.setCmtCount(unboxInt(itemProto.cmt_count));
    mDBItem.setCountry(nullToEmpty(itemProto.country));

    mDBItem.setSnapshotId(snapShotId);
    mDBItem.setExtInfo(bytesOrEmpty(itemProto.extinfo));
  }

  /**
   * Returns the given list itself when non-null, and a new empty list otherwise.
   */
  private static <T> List<T> nonNullList(List<T> items) {
    return items == null ? new ArrayList<T>() : items;
  }

  /**
   * Same as the ext variant with an empty banned reason.
   */
  public static void fillDbItemDetail(Item item, DBItemDetail dbItemDetail) {
    fillDbItemDetailWithExt(item, dbItemDetail, "");
  }

  /**
   * Absent longs read as -1.
   */
  public static long unboxLong(Long l) {
    return l == null ? -1l : l;
  }

  /**
   * Turns a network item into its row. Counts that feed the display (liked, offer, comment)
   * default to 0. The view count is reset to -1, and the banned reason and flag are packed into a
   * JSON `ItemExtData` column.
   */
  public static void fillDbItemDetailWithExt(
      Item item, DBItemDetail dbItemDetail, String bannedReason) {
    dbItemDetail.setItemId(unboxLong(item.itemid));
    dbItemDetail.setShopId(unboxInt(item.shopid));
    dbItemDetail.setName(nullToEmpty(item.name));
    dbItemDetail.setDescription(nullToEmpty(item.description));
    dbItemDetail.setImages(nullToEmpty(item.images));
    dbItemDetail.setPrice(unboxLong(item.price));
    dbItemDetail.setCurrency(nullToEmpty(item.currency));
    dbItemDetail.setStock(unboxInt(item.stock));
    dbItemDetail.setStatus(unboxInt(item.status));
    dbItemDetail.setCtime(unboxInt(item.ctime));
    dbItemDetail.setMtime(unboxInt(item.mtime));
    dbItemDetail.setSold(unboxInt(item.sold));

    dbItemDetail.setPriceMin(unboxLong(item.price_min));
    dbItemDetail.setPriceMax(unboxLong(item.price_max));
    dbItemDetail.setRecommend(unboxInt(item.recommend));
    dbItemDetail.setCatId(unboxInt(item.catid));
    dbItemDetail.setPop(unboxInt(item.pop));
    dbItemDetail.setLikedCount(unboxIntOr(item.liked_count, 0));
    dbItemDetail.setOfferCount(unboxIntOr(item.offer_count, 0));
    dbItemDetail.setBrand(nullToEmpty(item.brand));
    dbItemDetail.setCondition(unboxInt(item.condition));
    dbItemDetail.setRatingGood(unboxInt(item.rating_good));
    dbItemDetail.setRatingBad(unboxInt(item.rating_bad));
    dbItemDetail.setRatingNormal(unboxInt(item.rating_normal));
    dbItemDetail.setCmtCount(unboxIntOr(item.cmt_count, 0));
    dbItemDetail.setCountry(nullToEmpty(item.country));
    dbItemDetail.setExtInfo(bytesOrEmpty(item.extinfo));
    dbItemDetail.setViewCount(-1l);

    // The JSON written here is read back with the same `ItemExtData` type in
    // `fillItemDetailFromDb`, so the two must stay in step.
    ItemExtData itemExtData = new ItemExtData(nullToEmpty(bannedReason), unboxInt(item.flag));

    dbItemDetail.setExtData(WebRegister.GSON.toJson(itemExtData));
  }

  /**
   * Absent longs read as the fallback the caller passes.
   */
  public static long unboxLongOr(Long l, long otherwise) {
    return l == null ? otherwise : l;
  }

  /**
   * Turns a network attribute definition into its row. The ext info is kept as bytes and parsed
   * later in `fillItemAttribute`.
   */
  public static void fillDbItemAttribute(ItemAttribute attr, DBItemAttribute dbItemAttribute) {
    dbItemAttribute.setAttrId(unboxInt(attr.attr_id));
    dbItemAttribute.setName(nullToEmpty(attr.name));
    dbItemAttribute.setInputType(unboxInt(attr.input_type));
    dbItemAttribute.setAttrType(unboxInt(attr.attr_type));
    dbItemAttribute.setStatus(unboxInt(attr.status));
    dbItemAttribute.setValidateType(unboxInt(attr.validate_type));
    dbItemAttribute.setExtInfo(bytesOrEmpty(attr.extinfo));
    dbItemAttribute.setMandatory(unboxInt(attr.mandatory));
    dbItemAttribute.setCountry(nullToEmpty(attr.country));
    dbItemAttribute.setCtime(unboxInt(attr.ctime));
    dbItemAttribute.setMtime(unboxInt(attr.mtime));
    dbItemAttribute.setDisplayName(nullToEmpty(attr.display_name));
  }

  /**
   * Turns a network item comment into its row. The mention bytes and ext info are stored raw; an
   * absent value becomes an empty array.
   */
  public static void fillDbItemComment(ItemCmt itemCmt, DBItemComment dbItemComment) {
    dbItemComment.setCmtId(unboxLong(itemCmt.cmtid));
    dbItemComment.setUserId(unboxInt(itemCmt.userid));
    dbItemComment.setOrderId(unboxLong(itemCmt.orderid));
    dbItemComment.setShopId(unboxInt(itemCmt.shopid));
    dbItemComment.setItemId(unboxLong(itemCmt.itemid));
    dbItemComment.setModelId(unboxLong(itemCmt.modelid));
    dbItemComment.setRating(unboxInt(itemCmt.rating));
    dbItemComment.setComment(nullToEmpty(itemCmt.comment));
    dbItemComment.setCtime(unboxInt(itemCmt.ctime));
    dbItemComment.setStatus(unboxInt(itemCmt.status));
    dbItemComment.setMentioned(bytesOrEmpty(itemCmt.mentioned));
    dbItemComment.setRatingStar(unboxInt(itemCmt.rating_star));
    dbItemComment.setMtime(unboxInt(itemCmt.mtime));
    dbItemComment.setEditable(unboxInt(itemCmt.editable));
    dbItemComment.setExtInfo(bytesOrEmpty(itemCmt.extinfo));
  }

  /**
   * Parses a serialized tag list and keeps only the tags of type 0, in order. A parse failure is
   * logged and returns the tags collected so far, which is an empty list.
   */
  private static List<MarginHolder> parseCommentTags(byte[] bytes) {
    List<MarginHolder> tags = new ArrayList<>();
    try {
      CommentTagInfoList commentTagInfoList =
          NetworkRegister.ProtoMessageParser.parseFrom(
              bytes, 0, bytes.length, CommentTagInfoList.class);
      List<CommentTagInfo> marginInfo = commentTagInfoList.tags;
      if (marginInfo != null && marginInfo.size() > 0) {
        for (CommentTagInfo commentTagInfo : marginInfo) {
          if (commentTagInfo.type.intValue() == 0) {
            MarginHolder marginHolder = new MarginHolder();
            fillCommentTag(marginHolder, commentTagInfo);
            tags.add(marginHolder);
          }
        }
      }
    } catch (IOException e) {
      Logger2.d(e);
    }

    return tags;
  }

  /**
   * Writes through the `IModelDetail` interface, so any model row type that implements it can be
   * filled.
   */
  public static void fillDbModelDetail(ItemModel itemModel, IModelDetail dbModelDetail) {
    dbModelDetail.setCurrency(nullToEmpty(itemModel.currency));
    dbModelDetail.setItemId(unboxLong(itemModel.itemid));
    dbModelDetail.setModelId(unboxLong(itemModel.modelid));
    dbModelDetail.setName(nullToEmpty(itemModel.name));
    dbModelDetail.setPrice(unboxLong(itemModel.price));
    dbModelDetail.setStock(unboxInt(itemModel.stock));
    dbModelDetail.setStatus(unboxInt(itemModel.status));

    dbModelDetail.setPriceBeforeDiscount(unboxLong(itemModel.price_before_discount));
    dbModelDetail.setPromotionId(unboxLong(itemModel.promotionid));
    dbModelDetail.setRebatePrice(unboxLong(itemModel.rebate_price));
    dbModelDetail.setSold(unboxInt(itemModel.sold));
    dbModelDetail.setExtInfo(bytesOrEmpty(itemModel.extinfo));
  }

  /**
   * Copies a snapshot into an item detail. The model list is shared as it is rather than rebuilt.
   */
  public static void fillItemDetail(ItemSnapshotInfo snapshotInfo, ItemDetail itemDetail) {
    itemDetail.setId(snapshotInfo.getId());
    itemDetail.setShopId(snapshotInfo.getShopId());
    itemDetail.setDescription(snapshotInfo.getDescription());
    itemDetail.setImages(snapshotInfo.getImages());
    itemDetail.setPrice(snapshotInfo.getPrice());
    itemDetail.setCurrency(snapshotInfo.getCurrency());
    itemDetail.setStock(snapshotInfo.getStock());
    itemDetail.setStatus(snapshotInfo.getStatus());
    itemDetail.setcTime(snapshotInfo.getcTime());
    itemDetail.setmTime(snapshotInfo.getmTime());
    itemDetail.setSold(snapshotInfo.getSold());
    itemDetail.setRecommend(snapshotInfo.getRecommend());
    itemDetail.setCatId(snapshotInfo.getCatId());
    itemDetail.setLikedCount(snapshotInfo.getLikedCount());
    itemDetail.setBrand(snapshotInfo.getBrand());
    itemDetail.setCondition(snapshotInfo.getCondition());
    itemDetail.setCmtCount(snapshotInfo.getCmtCount());

    itemDetail.setItemName(snapshotInfo.getItemName());

    itemDetail.setPriceBeforeDiscount(snapshotInfo.getPriceBeforeDiscount());

    itemDetail.setModelDetails(snapshotInfo.getModels());
  }

  /**
   * Turns a network order into its row. The order ext info is parsed once, stored, and several of
   * its fields are copied into columns. `sellOrderInfo` is stored only when given.
   */
  public static void fillDbOrderDetail(
      Order orderProto, OrderInfo sellOrderInfo, DBOrderDetail dbOrderDetail) {
    dbOrderDetail.setOrderId(unboxLong(orderProto.orderid));
    dbOrderDetail.setShopId(unboxInt(orderProto.shopid));
    dbOrderDetail.setUserId(unboxInt(orderProto.userid));
    dbOrderDetail.setOrderSn(nullToEmpty(orderProto.ordersn));
    dbOrderDetail.setTotalPrice(unboxLong(orderProto.total_price));
    dbOrderDetail.setActualPrice(unboxLong(orderProto.actual_price));
    dbOrderDetail.setPaidAmount(unboxLong(orderProto.paid_amount));
    dbOrderDetail.setCurrency(nullToEmpty(orderProto.currency));
    dbOrderDetail.setShippingMethod(unboxInt(orderProto.shipping_method));
    dbOrderDetail.setShippingName(nullToEmpty(orderProto.shipping_name));
    dbOrderDetail.setShippingPhone(nullToEmpty(orderProto.shipping_phone));
    dbOrderDetail.setShippingAddress(nullToEmpty(orderProto.shipping_address));
    dbOrderDetail.setShippingFee(unboxLong(orderProto.shipping_fee));
    dbOrderDetail.setShippingCarrier(nullToEmpty(orderProto.shipping_carrier));
    dbOrderDetail.setShippingTraceNo(nullToEmpty(orderProto.shipping_traceno));
    dbOrderDetail.setActualCarrier(nullToEmpty(orderProto.actual_carrier));
    dbOrderDetail.setOrderType(unboxInt(orderProto.order_type));
    dbOrderDetail.setPaymentMethod(unboxInt(orderProto.payment_method));
    dbOrderDetail.setEscrowFee(unboxLong(orderProto.escrow_fee));
    dbOrderDetail.setRemark(nullToEmpty(orderProto.remark));
    dbOrderDetail.setStatus(unboxInt(orderProto.status));
    dbOrderDetail.setCreateTime(unboxInt(orderProto.create_time));
    dbOrderDetail.setPayTime(unboxInt(orderProto.pay_time));
    dbOrderDetail.setReviseTime(unboxInt(orderProto.revise_time));
    dbOrderDetail.setDeliveryTime(unboxInt(orderProto.delivery_time));
    dbOrderDetail.setCompleteTime(unboxInt(orderProto.complete_time));
    dbOrderDetail.setCancelTime(unboxInt(orderProto.cancel_time));
    dbOrderDetail.setCheckoutId(unboxLong(orderProto.checkoutid));
    dbOrderDetail.setRated(unboxBoolean(orderProto.is_rated));
    dbOrderDetail.setStatusExt(unboxInt(orderProto.status_ext));
    dbOrderDetail.setLogisticsStatus(unboxInt(orderProto.logistics_status));
    dbOrderDetail.setShippingConfirmTime(unboxInt(orderProto.shipping_confirm_time));
    dbOrderDetail.setPickupTime(unboxInt(orderProto.pickup_time));
    dbOrderDetail.setListType(unboxInt(orderProto.list_type));
    if (orderProto.extinfo != null) {
      final OrderExtInfo orderExtInfo =
          OrderInfoParser.parseOrderExtInfo(orderProto.extinfo.toByteArray());
      // When the ext info cannot be parsed into a value, the item name, prices and counts keep the
      // row's previous values.
      if (orderExtInfo != null) {
        dbOrderDetail.setExtInfo(orderExtInfo);

        dbOrderDetail.setItemImages(nonNullList(orderExtInfo.item_image));
        dbOrderDetail.setItemName(nullToEmpty(orderExtInfo.item_name));
        dbOrderDetail.setItemPrice(unboxLong(orderExtInfo.item_price));
        dbOrderDetail.setOrderPrice(unboxLong(orderExtInfo.order_price));
        dbOrderDetail.setBuyCount(unboxInt(orderExtInfo.buy_count));
        dbOrderDetail.setItemCount(unboxInt(orderExtInfo.item_count));
        dbOrderDetail.setTotalCount(unboxInt(orderExtInfo.total_count));
        dbOrderDetail.setSellerUserId(unboxInt(orderExtInfo.seller_userid));
      }
    }

    if (sellOrderInfo != null) {
      dbOrderDetail.setOrderInfo(sellOrderInfo);
    }
  }

  /**
   * Fills a brief view model straight from the proto. Absent status becomes 0, while the other
   * absent numbers become -1.
   */
  public static void fillUserBriefInfoFromProto(
      UserBriefInfo userBriefInfo, UserBrief profileUserBrief) {
    userBriefInfo.setUserId(unboxInt(profileUserBrief.userid));
    userBriefInfo.setShopId(unboxInt(profileUserBrief.shopid));
    userBriefInfo.setUserName(nullToEmpty(profileUserBrief.username));
    userBriefInfo.setPortrait(nullToEmpty(profileUserBrief.portrait));
    userBriefInfo.setScore(unboxInt(profileUserBrief.score));
    userBriefInfo.setProductCnt(unboxInt(profileUserBrief.products));
    userBriefInfo.setNickName(nullToEmpty(profileUserBrief.nickname));
    userBriefInfo.setFollowed(unboxBoolean(profileUserBrief.followed));
    userBriefInfo.setShopeeVerified(unboxInt(profileUserBrief.shopee_verified_flag));
    userBriefInfo.setOfficialShop(unboxBoolean(profileUserBrief.is_official_shop));
    userBriefInfo.setStatus(profileUserBrief.status != null ? profileUserBrief.status : 0);
  }

  /**
   * Turns a network order line into its row. Absent ids and prices become -1.
   */
  public static void fillDbOrderItem(OrderItem orderItem, DBOrderItem dbOrderItem) {
    dbOrderItem.setOrderId(unboxLong(orderItem.orderid));
    dbOrderItem.setUserId(unboxInt(orderItem.userid));
    dbOrderItem.setShopId(unboxInt(orderItem.shopid));
    dbOrderItem.setItemId(unboxLong(orderItem.itemid));
    dbOrderItem.setModelId(unboxLong(orderItem.modelid));
    dbOrderItem.setAmount(unboxInt(orderItem.amount));
    dbOrderItem.setItemPrice(unboxLong(orderItem.item_price));
    dbOrderItem.setOrderPrice(unboxLong(orderItem.order_price));
    dbOrderItem.setCurrency(nullToEmpty(orderItem.currency));
    dbOrderItem.setStatus(unboxInt(orderItem.status));
    dbOrderItem.setChatId(unboxLong(orderItem.chatid));
    dbOrderItem.setSnapshotId(unboxLong(orderItem.snapshotid));
  }

  /**
   * Copies a chat message into an SDK `MessageEntity`, field by field as written below.
   */
  public static void fillSdkChatMessage(ChatSdkMessage chatMsg, MessageEntity message) {
    boolean isRead = chatMsg.isRemote() ? false : true; // Always true for own messages
    message.setRead(isRead);
    message.setStatus(chatMsg.getType());
    message.setText(chatMsg.getText());
    message.setHint(chatMsg.getHintText());
    message.setPriority(chatMsg.getSendStatus());
    message.setTimestamp(chatMsg.getTime());
    message.setGroupId(chatMsg.getToUserId());
    message.setDeadline(chatMsg.getChatId());
    message.setMessageId(chatMsg.getMessageId());
    message.setIndex(chatMsg.getFromUserId());
    message.setSummary(chatMsg.getFromUserAvatar());
    message.setExpireTime(chatMsg.getPchatId());
    message.setSubtitle(chatMsg.getTextContent());
    message.setGeneratedId(chatMsg.getGeneratedId());
    message.setFlags(chatMsg.getOpt());
    message.setUrl(chatMsg.getRequestId());
    message.setRetryCount(chatMsg.getPosition());
    message.setCrmActivityId(chatMsg.getCrmActivityId());

    // The avatar is built from the signed-in user's avatar id, taken from the application
    // component, with a fixed suffix appended.
    message.setAvatar(
        "https://cdn.example/file/"
            + ShopeeApplication.get().getComponent().loggedInUser().getAvatarId()
            + "_tn");

    message.setLength(chatMsg.getMsgSrc());
    message.setTitle(chatMsg.getCrmActivityId());
    // Pinned is true only for biz id 2 or 3.
    message.setPinned(chatMsg.getBizId() == 2 || chatMsg.getBizId() == 3);
  }

  /**
   * Turns a network return into its row. The return info blob is stored raw.
   */
  public static void fillDbReturnItem(Return returnObj, DBReturnItem dbReturnItem) {
    dbReturnItem.setReturnId(unboxLong(returnObj.return_id));
    dbReturnItem.setShopId(unboxInt(returnObj.shopid));
    dbReturnItem.setUserId(unboxInt(returnObj.userid));
    dbReturnItem.setOrderId(unboxLong(returnObj.orderid));
    dbReturnItem.setReason(unboxInt(returnObj.reason));
    dbReturnItem.setCtime(unboxInt(returnObj.ctime));
    dbReturnItem.setMtime(unboxInt(returnObj.mtime));
    dbReturnItem.setCurrency(nullToEmpty(returnObj.currency));
    dbReturnItem.setRefundAmount(unboxLong(returnObj.refund_amount));
    dbReturnItem.setStatus(unboxInt(returnObj.status));
    dbReturnItem.setReturnInfo(bytesOrEmpty(returnObj.return_info));
    dbReturnItem.setReturnSn(nullToEmpty(returnObj.return_sn));
  }

  /**
   * Builds a notification view model and decides whether to show a rating prompt. The decision
   * reads and may rewrite the shared `OrderRateStore`, so calling this for a list changes which
   * entry gets the prompt.
   */
  public static void fillActionContentInfo(
      DBActionContent dbActionContent,
      ActionContentInfo actionContentInfo,
      OrderRateStore orderRateStore) {
    actionContentInfo.setId(dbActionContent.getId());
    // The content bytes are decoded with the platform default charset.
    actionContentInfo.setContent(new String(dbActionContent.getContent()));
    actionContentInfo.setActionRedirectType(dbActionContent.getActionRedirectType());
    actionContentInfo.setImages(dbActionContent.getImages());
    actionContentInfo.setCreateTime(dbActionContent.getCreateTime());
    actionContentInfo.setTitle(dbActionContent.getTitle());
    actionContentInfo.setActionType(dbActionContent.getActionType());
    actionContentInfo.setActionRedirectUrl(dbActionContent.getActionRedirectUrl());
    actionContentInfo.setActionAppPath(dbActionContent.getActionAppPath());
    actionContentInfo.setActionReactNativePath(dbActionContent.getActionReactNativePath());
    actionContentInfo.setGroupId(unboxLong(dbActionContent.getGroupId()));
    actionContentInfo.setGroupedCount(unboxInt(dbActionContent.getGroupedCount()));
    actionContentInfo.setActionCategory(unboxInt(dbActionContent.getActionCategory()));
    actionContentInfo.setAvatarImage(nullToEmpty(dbActionContent.getAvatarImage()));
    actionContentInfo.setApprl(nullToEmpty(dbActionContent.getApprl()));
    actionContentInfo.setTraceId(nullToEmpty(dbActionContent.getTraceId()));

    actionContentInfo.setRichImages(dbActionContent.getRichImages());
    actionContentInfo.setArBigBanner(dbActionContent.getArBigBanner());
    actionContentInfo.setRichContents(dbActionContent.getRichContents());

    // The id info parse catches any `Exception`, so a bad blob only leaves the order, shop and
    // other ids unset.
    if (dbActionContent.getIdInfo() != null) {
      try {
        IdInfo idInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                dbActionContent.getIdInfo(), 0, dbActionContent.getIdInfo().length, IdInfo.class);
        actionContentInfo.setOrderId(unboxLong(idInfo.orderid));
        actionContentInfo.setCheckoutId(unboxLong(idInfo.checkout_id));
        actionContentInfo.setRefundId(unboxLong(idInfo.refund_id));
        actionContentInfo.setReturnId(unboxLong(idInfo.return_id));
        actionContentInfo.setShopId(unboxInt(idInfo.shopid));
        actionContentInfo.setBuyerId(unboxInt(idInfo.buyer_id));
        actionContentInfo.setItemId(unboxLong(idInfo.itemid));
        actionContentInfo.setTaskId(unboxInt(idInfo.taskid));
        actionContentInfo.setWithdrawalId(unboxLong(idInfo.withdrawal_id));
      } catch (Exception e) {
        Logger2.d(e);
      }
    }

    // A result of -1 hides the prompt. Otherwise the stored rating state is used, with 0 for a
    // newly recorded action.
    int showRating = 0;
    // Only these two action types can show a rating prompt; every other type gets -1.
    if ((dbActionContent.getActionType() == 210
        || dbActionContent.getActionType() == 146)) {
      // Case trace: with an empty store, this action is recorded with state 0 and the result is 0.
      // Seen again, it returns the stored state. A different action returns -1 until the record
      // expires; after that the new action replaces the record and gets 0.
      if (orderRateStore.hasNoRecord()) {
        orderRateStore.setRecordTime(BBTimeHelper.now());
        orderRateStore.setActionId(dbActionContent.getId());
        orderRateStore.setRatingState(0);
      } else if (orderRateStore.isRecordedAction(dbActionContent.getId())) {
        showRating = orderRateStore.getRatingState();
      } else if (orderRateStore.isRecordExpired()) {
        orderRateStore.setRecordTime(BBTimeHelper.now());
        orderRateStore.setActionId(dbActionContent.getId());
        orderRateStore.setRatingState(0);
      } else {
        showRating = -1;
      }
    } else {
      showRating = -1;
    }
    actionContentInfo.setShowRating(showRating);

  }

  /**
   * Fills the same columns as `fillDbReturnItem`, adds the logistics status as a one-key JSON
   * object, and stores the refund's bytes only when a refund is given.
   */
  public static void fillDbReturnItemWithRefund(
      Return returnProto, Refund refund, DBReturnItem dbReturnItem) {
    dbReturnItem.setReturnId(unboxLong(returnProto.return_id));
    dbReturnItem.setShopId(unboxInt(returnProto.shopid));
    dbReturnItem.setUserId(unboxInt(returnProto.userid));
    dbReturnItem.setOrderId(unboxLong(returnProto.orderid));
    dbReturnItem.setReason(unboxInt(returnProto.reason));
    dbReturnItem.setCtime(unboxInt(returnProto.ctime));
    dbReturnItem.setMtime(unboxInt(returnProto.mtime));
    dbReturnItem.setCurrency(nullToEmpty(returnProto.currency));
    dbReturnItem.setRefundAmount(unboxLong(returnProto.refund_amount));
    dbReturnItem.setStatus(unboxInt(returnProto.status));
    dbReturnItem.setReturnInfo(bytesOrEmpty(returnProto.return_info));
    dbReturnItem.setReturnSn(nullToEmpty(returnProto.return_sn));

    JsonObject object = new JsonObject();
    // An absent logistics status is written as -1 in the JSON.
    object.addProperty("logistics_status", unboxInt(returnProto.logistics_status));
    dbReturnItem.setExtData(WebRegister.GSON.toJson(object));

    if (refund != null) {
      dbReturnItem.setRefund(refund.toByteArray());
      dbReturnItem.setRefundExtInfo(bytesOrEmpty(refund.extinfo));
    }
  }

  /**
   * Builds an activity entry from the row. The user row and item row are optional extras, and the
   * customized meta inside the stored activity info overrides the avatar and item image they
   * provide.
   */
  public static void fillActivityItemInfo(
      DBActivityItem dbActivityItem,
      DBUserInfo dbUserInfo,
      DBItemDetail dbItemDetail,
      ActivityItemInfo activityItemInfo,
      UserBriefInfo userBriefInfo) {
    activityItemInfo.setActivityId(dbActivityItem.getActivityId());
    activityItemInfo.setType(dbActivityItem.getType());
    activityItemInfo.setCreateTime(dbActivityItem.getCreateTime());
    activityItemInfo.setFromUserId(dbActivityItem.getFromUserId());
    activityItemInfo.setShopId(dbActivityItem.getShopId());
    activityItemInfo.setFeedId(dbActivityItem.getFeedId());
    activityItemInfo.setItemId(dbActivityItem.getItemId());
    activityItemInfo.setCommentId(dbActivityItem.getCommentId());
    activityItemInfo.setComment(dbActivityItem.getCommentContent());
    activityItemInfo.setUpdateType(dbActivityItem.getUpdateType());
    // The item type is always set to 1 here.
    activityItemInfo.setActivityItemType(1);
    activityItemInfo.setAccType(dbActivityItem.getAccType());
    activityItemInfo.setContactName(dbActivityItem.getContactName());
    if (dbUserInfo != null) {
      activityItemInfo.setUserAvatar(dbUserInfo.getPortrait());
      activityItemInfo.setFromUserName(dbUserInfo.getUsername());
    }
    // Following status is 0 when no brief is known, 2 when followed and 1 when not.
    if (userBriefInfo == null) {
      activityItemInfo.setFollowingStatus(0);
    } else {
      activityItemInfo.setFollowingStatus(userBriefInfo.isFollowed() ? 2 : 1);
    }
    if (dbItemDetail != null) {
      activityItemInfo.setItemName(dbItemDetail.getName());
      activityItemInfo.setItemImage(dbItemDetail.getImages());
    }
    if (dbActivityItem.getActivityInfo() != null) {
      try {
        ActivityInfo activityInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                dbActivityItem.getActivityInfo(), 0, dbActivityItem.getActivityInfo().length,
                ActivityInfo.class);
        if (activityInfo.customized_meta != null) {
          activityItemInfo.setUserAvatar(nullToEmpty(activityInfo.customized_meta.avatar_image));
          activityItemInfo.setItemImage(nullToEmpty(activityInfo.customized_meta.product_image));
          activityItemInfo.setRedirectUrl(nullToEmpty(activityInfo.customized_meta.redirect_url));
          // The text bytes are decoded with the platform default charset. The text is read without
          // a null check, and any error other than `IOException` is not caught here.
          activityItemInfo.setContent(new String(activityInfo.customized_meta.text.toByteArray()));
        }
        if (activityInfo.trace_context != null) {
          activityItemInfo.setTraceId(nullToEmpty(activityInfo.trace_context.trace_id));
        }
      } catch (IOException e) {
        Logger2.d(e);
      }
    }
  }

  /**
   * Copies the four seller counters; each absent counter becomes -1.
   */
  public static void fillSellerOrderCount(
      SellerOrderCntInfo sellerCntInfo, SellerOrderCountItem sellerOrderCountItem) {
    sellerOrderCountItem.setSellerToPay(unboxInt(sellerCntInfo.seller_topay));
    sellerOrderCountItem.setSellerToShip(unboxInt(sellerCntInfo.seller_toship));
    sellerOrderCountItem.setSellerToReceive(unboxInt(sellerCntInfo.seller_toreceice));
    sellerOrderCountItem.setSellerToReturn(unboxInt(sellerCntInfo.seller_return));
  }

  /**
   * Builds a chat view model from its row. A message counts as remote when its sender differs from
   * the stored user id, which defaults to -1 when none is stored.
   */
  public static void fillChatMessage(
      DBChatMessage dbMessage, ChatMessage message, boolean isCurrentUserMessage) {
    message.setShopId(dbMessage.getShopId());
    message.setRemote(
        dbMessage.getFromUserId() != UserStore2.getInstance().userId().get(-1));
    message.setSendStatus(dbMessage.getSendStatus());
    message.setRequestId(dbMessage.getRequestId());
    message.setTime(dbMessage.getTimestamp());
    message.setToUserId(dbMessage.getToUserId());
    message.setChatId(dbMessage.getChatId());
    message.setMessageId(dbMessage.getMessageId());
    message.setFromUserId(dbMessage.getFromUserId());
    message.setOrderId(dbMessage.getOrderId());
    message.setItemId(dbMessage.getItemId());
    message.setModelId(dbMessage.getModelId());
    message.setPchatId(dbMessage.getPchatId());
    message.setTextContent(dbMessage.getTextContent());
    message.setGeneratedId(String.valueOf(dbMessage.getGeneratedId()));
    // Negative values, including the -1 stored for an absent proto field, are shown as 0.
    message.setOpt(dbMessage.getOpt() < 0 ? 0 : dbMessage.getOpt());
    message.setScamOption(dbMessage.getScamOption() < 0 ? 0 : dbMessage.getScamOption());
    message.setMsgSrc(dbMessage.getMsgSrc());
    message.setCrmActivityId(dbMessage.getCrmActivityId());
    message.setCustomPreviewText(dbMessage.getCustomPreviewText());
    // A bad unsupported-text blob is ignored, and the message simply has none.
    if (dbMessage.getUnsupportedText() != null) {
      try {
        message.setUnsupportedText(
            NetworkRegister.ProtoMessageParser.parseFrom(
                dbMessage.getUnsupportedText(), 0, dbMessage.getUnsupportedText().length,
                ChatGeneralText.class));
      } catch (Exception e) {
        // do nothing
      }
    }
    // The quoted message is stored as a serialized `ChatMsg`. It is run through
    // `fillDbChatMessage` and the chat mapper, so a quote is built by the same steps as a full
    // message before `ChatQuoteFactory` shapes it.
    if (dbMessage.getQuotedMessage() != null) {
      try {
        ChatMsg quoteMsg =
            NetworkRegister.ProtoMessageParser.parseFrom(
                dbMessage.getQuotedMessage(), 0, dbMessage.getQuotedMessage().length,
                ChatMsg.class);
        DBChatMessage quotedMessage = new DBChatMessage();
        fillDbChatMessage(quoteMsg, quotedMessage);
        ChatMessage quoteChatMessage =
            ChatMessageMapper.toChatMessage(quotedMessage, isCurrentUserMessage);
        message.setQuotedMessage(ChatQuoteFactory.buildQuoteInfo(quoteChatMessage));
      } catch (Exception e) {
        Logger2.d(e);
      }
    }
  }

  /**
   * Turns a network shop into its row. Score, followed state and max image count come from the
   * caller, and a null `maxImageCount` becomes -1.
   */
  public static void fillDbShopInfo(
      Shop shopProto,
      int score,
      boolean followed,
      Integer maxImageCount,
      DBShopInfo dbShopInfo) {
    dbShopInfo.setShopId(unboxInt(shopProto.shopid));
    dbShopInfo.setUserId(unboxInt(shopProto.userid));
    dbShopInfo.setName(nullToEmpty(shopProto.name));
    dbShopInfo.setDescription(nullToEmpty(shopProto.description));
    dbShopInfo.setImages(nullToEmpty(shopProto.images));
    dbShopInfo.setContacts(bytesOrEmpty(shopProto.contacts));
    dbShopInfo.setCtime(unboxInt(shopProto.ctime));
    dbShopInfo.setMtime(unboxInt(shopProto.mtime));
    dbShopInfo.setStatus(unboxInt(shopProto.status));
    dbShopInfo.setCollectAddress(nullToEmpty(shopProto.collect_address));
    dbShopInfo.setPayment(bytesOrEmpty(shopProto.payment));
    dbShopInfo.setShipment(bytesOrEmpty(shopProto.shipment));
    dbShopInfo.setEscrowOption(unboxInt(shopProto.escrow_option));
    dbShopInfo.setEscrowPayment(bytesOrEmpty(shopProto.escrow_payment));
    dbShopInfo.setCover(nullToEmpty(shopProto.cover));
    dbShopInfo.setLatitude(unboxDouble(shopProto.latitude));
    dbShopInfo.setLongitude(unboxDouble(shopProto.longitude));
    dbShopInfo.setPlace(nullToEmpty(shopProto.place));

    dbShopInfo.setPop(unboxInt(shopProto.pop));

    dbShopInfo.setRatingGood(unboxInt(shopProto.rating_good));
    dbShopInfo.setRatingBad(unboxInt(shopProto.rating_bad));
    dbShopInfo.setRatingNormal(unboxInt(shopProto.rating_normal));

    dbShopInfo.setSoldTotal(unboxInt(shopProto.sold_total));

    dbShopInfo.setItemCount(unboxInt(shopProto.item_count));

    dbShopInfo.setFollowerCount(unboxInt(shopProto.follower_count));
    dbShopInfo.setScore(score);
    dbShopInfo.setFollowed(followed);
    dbShopInfo.setExtInfo(bytesOrEmpty(shopProto.extinfo));

    dbShopInfo.setMaxImageCount(unboxInt(maxImageCount));
  }

  /**
   * Builds a checkout view model. The order detail list is replaced only when non-null, and the
   * parsed checkout info adds payment and receipt fields when present.
   */
  public static void fillCheckoutItem(
      DBCheckoutItem dbCheckoutItem,
      List<OrderDetail> listOrderDetailInfo,
      List<CheckoutOrderInfo> checkoutOrderInfoList,
      boolean isSupportPayment,
      CheckoutItem checkoutItem) {
    checkoutItem.setCheckoutId(dbCheckoutItem.getCheckoutId());
    checkoutItem.setUserId(dbCheckoutItem.getUserId());
    checkoutItem.setStatus(dbCheckoutItem.getStatus());
    checkoutItem.setTotalPrice(dbCheckoutItem.getTotalPrice());
    checkoutItem.setPaidAmount(dbCheckoutItem.getPaidAmount());
    checkoutItem.setCurrency(dbCheckoutItem.getCurrency());
    checkoutItem.setcTime(dbCheckoutItem.getCtime());
    checkoutItem.setmTime(dbCheckoutItem.getMtime());
    checkoutItem.setCheckoutOrderList(checkoutOrderInfoList);
    checkoutItem.setCountry(dbCheckoutItem.getCountry());
    checkoutItem.setPaymentStatus(dbCheckoutItem.getPaymentStatus());
    checkoutItem.setCheckoutSn(dbCheckoutItem.getCheckoutSn());
    checkoutItem.setActualPrice(dbCheckoutItem.getActualPrice());
    checkoutItem.setPaymentType(dbCheckoutItem.getPaymentType());
    checkoutItem.setLogisticsStatus(dbCheckoutItem.getLogisticsStatus());
    checkoutItem.setSupportChangePayment(isSupportPayment);

    if (listOrderDetailInfo != null) {
      checkoutItem.setOrderDetailList(listOrderDetailInfo);
    }

    CheckoutInfo checkoutInfo = dbCheckoutItem.getCheckoutInfo();
    if (checkoutInfo != null) {
      checkoutItem.setPaymentChannelName(nullToEmpty(checkoutInfo.payment_channel_name));
      // An absent unique code becomes 0, not -1.
      checkoutItem.setUniqueCode(
          (checkoutInfo.unique_code == null) ? 0l : checkoutInfo.unique_code);
      checkoutItem.setPaymentCard(unboxInt(checkoutInfo.payment_card));
      checkoutItem.setPayByDate(unboxInt(checkoutInfo.payby_date));
      checkoutItem.setReceiptUploadTime(unboxInt(checkoutInfo.receipt_upload_time));
      checkoutItem.setReceiptProcessByDate(unboxInt(checkoutInfo.receipt_processby_date));
      checkoutItem.setReceiptRejectTime(unboxInt(checkoutInfo.receipt_reject_time));
      checkoutItem.setReceiptProcessWorkDays(unboxInt(checkoutInfo.receipt_process_work_days));
      checkoutItem.setCheckoutOrderType(unboxInt(checkoutInfo.checkout_order_type));
      checkoutItem.setPriceBeforeDiscount(unboxLong(checkoutInfo.price_before_discount));
      checkoutItem.setDiscountPercentage(unboxInt(checkoutInfo.discount_percentage));

      PromotionInfo promotionInfo = checkoutInfo.promotion_info;
      // The promotion description and URL are set only when promotion info exists; otherwise they
      // keep earlier values.
      if (promotionInfo != null) {
        checkoutItem.setPromDescription(nullToEmpty(promotionInfo.description));
        checkoutItem.setPromUrl(nullToEmpty(checkoutInfo.promotion_info.url));
      }
    }
  }

  /**
   * Turns a network transaction into its row. The row id comes from the caller rather than from
   * the proto.
   */
  public static void fillDbTransaction(
      TransHistory transProto, DBTransaction dbTransaction, int tranHisId) {
    dbTransaction.setUserId(unboxInt(transProto.userid));
    dbTransaction.setShopId(unboxInt(transProto.shopid));
    dbTransaction.setStatus(unboxInt(transProto.status));
    dbTransaction.setCtime(unboxInt(transProto.ctime));
    dbTransaction.setMtime(unboxInt(transProto.mtime));
    dbTransaction.setTransId(unboxInt(transProto.transid));
    dbTransaction.setTransType(unboxInt(transProto.trans_type));
    dbTransaction.setCurrency(nullToEmpty(transProto.currency));
    dbTransaction.setCustomName(nullToEmpty(transProto.custom_name));
    dbTransaction.setImage(nullToEmpty(transProto.image));
    dbTransaction.setId(tranHisId);
    dbTransaction.setExtInfo(bytesOrEmpty(transProto.extinfo));
    dbTransaction.setAmount(unboxLong(transProto.amount));
    dbTransaction.setOrderId(unboxLong(transProto.orderid));

    dbTransaction.setWithdrawBankAcc(nullToEmpty(transProto.withdraw_bankacc));
    dbTransaction.setWithdrawName(nullToEmpty(transProto.withdraw_name));
    dbTransaction.setWithdrawTransFee(unboxLong(transProto.withdraw_transfee));
    dbTransaction.setReleaseTime(unboxInt(transProto.release_time));
  }

  /**
   * Copies a stored checkout order. The seller avatar is applied only when non-empty, so an
   * earlier value is not cleared.
   */
  public static void fillCheckoutOrderInfo(
      DBCheckoutOrder dBCheckoutOrder, String sellerAvatar, CheckoutOrderInfo checkoutOrderInfo) {

    checkoutOrderInfo.setShopId(dBCheckoutOrder.getShopId());
    checkoutOrderInfo.setOrderId(dBCheckoutOrder.getOrderId());
    checkoutOrderInfo.setItemCount(dBCheckoutOrder.getItemCount());
    checkoutOrderInfo.setImages(dBCheckoutOrder.getImages());
    checkoutOrderInfo.setStatus(dBCheckoutOrder.getStatus());
    checkoutOrderInfo.setPrice(dBCheckoutOrder.getPrice());
    checkoutOrderInfo.setCurrency(dBCheckoutOrder.getCurrency());
    checkoutOrderInfo.setDaysToPay(dBCheckoutOrder.getDaysToPay());
    if (!TextUtils.isEmpty(sellerAvatar)) {
      checkoutOrderInfo.setSellerAvatar(sellerAvatar);
    }
  }

  /**
   * A null model id becomes -1. The attribute id list is stored as given.
   */
  public static void fillDbModelAttrIdMap(
      Integer modelId, List<Integer> attrIds, DBModelAttrIdMap mDBModelAttrIdMap) {
    mDBModelAttrIdMap.setModelId(unboxInt(modelId));
    mDBModelAttrIdMap.setAttrIds(attrIds);
  }

  /**
   * Builds an attribute view model, then adds sub-attributes, tooltip, placeholder and the
   * mall-mandatory flag from the ext info when it parses.
   */
  public static void fillItemAttribute(
      DBItemAttribute dbItemAttribute, int modelId, byte[] signatures, VMItemAttribute itemAttribute) {
    itemAttribute.setAttrId(dbItemAttribute.getAttrId());
    itemAttribute.setName(dbItemAttribute.getName());
    itemAttribute.setInputType(dbItemAttribute.getInputType());
    itemAttribute.setAttrType(dbItemAttribute.getAttrType());
    itemAttribute.setStatus(dbItemAttribute.getStatus());
    itemAttribute.setValidateType(dbItemAttribute.getValidateType());
    itemAttribute.setExtinfo(dbItemAttribute.getExtInfo());
    itemAttribute.setMandatory(dbItemAttribute.getMandatory());
    itemAttribute.setCountry(dbItemAttribute.getCountry());
    itemAttribute.setCtime(dbItemAttribute.getCtime());
    itemAttribute.setMtime(dbItemAttribute.getMtime());
    itemAttribute.setDisplayName(dbItemAttribute.getDisplayName());
    itemAttribute.setSignature(signatures);
    itemAttribute.setModelId(modelId);

    if (dbItemAttribute.getExtInfo() != null) {
      try {
        ItemAttributeData itemAttributeData =
            NetworkRegister.ProtoMessageParser.parseFrom(
                dbItemAttribute.getExtInfo(), 0, dbItemAttribute.getExtInfo().length,
                ItemAttributeData.class);
        if (itemAttributeData != null) {
          itemAttribute.setSubAttributes(itemAttributeData.value);
          itemAttribute.setToolTip(nullToEmpty(itemAttributeData.tooltip));
          itemAttribute.setPlaceHolder(nullToEmpty(itemAttributeData.placeholder));
          // Mall-mandatory is true only when the value is exactly 1; an absent value gives false.
          itemAttribute.setMallMandatory(unboxInt(itemAttributeData.mandatory_mall) == 1);
        }
      } catch (IOException e) {
        Logger2.d(e);
      }
    }
  }

  /**
   * Partial update: phone, email, password and token overwrite only when non-empty. The
   * phone-verified flag is written only when present, and the email-verified flag only together
   * with a new email.
   */
  public static void applyPhoneAndEmail(ResponseCommon responseCommon, UserInfo userInfo) {
    if (!TextUtils.isEmpty(responseCommon.acc.phone)) {
      userInfo.setPhone(nullToEmpty(responseCommon.acc.phone));
    }
    if (responseCommon.acc.phone_verified != null) {
      userInfo.setIsPhoneVerified(unboxBoolean(responseCommon.acc.phone_verified));
    }
    if (!TextUtils.isEmpty(responseCommon.acc.email)) {
      userInfo.setEmail(nullToEmpty(responseCommon.acc.email));
      userInfo.setEmailVerified(unboxBoolean(responseCommon.acc.email_verified));
    }
    if (!TextUtils.isEmpty(responseCommon.acc.password)) {
      userInfo.setPassword(nullToEmpty(responseCommon.acc.password));
      userInfo.setHasPassword(!TextUtils.isEmpty(responseCommon.acc.password));
    }
    if (!TextUtils.isEmpty(responseCommon.token)) {
      userInfo.setToken(responseCommon.token);
    }
  }

  /**
   * Builds an item comment view model. The user row supplies the name and portrait, with
   * placeholders otherwise, and the comment ext info supplies images, flags and the snapshot id.
   */
  public static void fillItemCommentInfo(
      DBItemComment dbItemComment,
      DBUserInfo dbUserInfo,
      int commentListType,
      ItemCommentInfo itemComment) {
    itemComment.setCmtId(dbItemComment.getCmtId());
    itemComment.setUserId(dbItemComment.getUserId());
    if (dbUserInfo != null) {
      itemComment.setUserName(dbUserInfo.getUsername());
      itemComment.setNickName(dbUserInfo.getNickname());
      itemComment.setUserPortrait(dbUserInfo.getPortrait());
      itemComment.setCommentingUserShopId(dbUserInfo.getShopId());
    } else {
      itemComment.setUserName(ResourceHelper.getString(R.string.sp_user_name_placeholder));
      itemComment.setNickName(ResourceHelper.getString(R.string.sp_user_name_placeholder));
      itemComment.setCommentingUserShopId(-1);
    }
    itemComment.setOrderId(dbItemComment.getOrderId());
    itemComment.setShopId(dbItemComment.getShopId());
    itemComment.setItemId(dbItemComment.getItemId());
    itemComment.setModelId(dbItemComment.getModelId());
    itemComment.setRating(dbItemComment.getRating());
    itemComment.setComment(dbItemComment.getComment());
    itemComment.setCTime(dbItemComment.getCtime());
    itemComment.setStatus(dbItemComment.getStatus());
    itemComment.setMentioned(dbItemComment.getMentioned());
    itemComment.setCommentListType(commentListType);
    itemComment.setRatingStar(dbItemComment.getRatingStar());
    itemComment.setEditable(dbItemComment.getEditable());
    List<String> images = new ArrayList<>();
    try {
      // Everything in this block sits in one catch-all. A failure at any step ends the block, but
      // images added so far are kept and still set below.
      if ((dbItemComment.getExtInfo() != null) && dbItemComment.getExtInfo().length > 0) {
        CmtExtInfo extInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                dbItemComment.getExtInfo(), CmtExtInfo.class);
        images.addAll(extInfo.image);
        itemComment.setAnonymous(unboxBoolean(extInfo.anonymous));
        itemComment.setEditableDate(unboxInt(extInfo.editable_date));
        itemComment.setHidden(
            unboxBoolean(extInfo.is_hidden));
        if (extInfo.items != null) {
          // The snapshot id comes from the first ext-info item whose model id matches the
          // comment's model id; without a match it keeps its previous value.
          for (ItemModelId item : extInfo.items) {
            if (item.modelid == itemComment.getModelId()) {
              itemComment.setSnapshotId(unboxLong(item.snapshotid));
              break;
            }
          }
        }
      }
    } catch (Exception e) {}
    itemComment.setImages(images);
  }

  /**
   * Partial store update: each value is written only when non-empty, so a response without it
   * leaves the stored value alone. The line id follows the ext info as in `clearAccountCaches`.
   */
  public static void clearContactCaches(ResponseCommon responseCommon, UserStore2 userStore) {
    if (!TextUtils.isEmpty(responseCommon.acc.phone)) {
      userStore.phone().put(nullToEmpty(responseCommon.acc.phone)).apply();
    }
    if (!TextUtils.isEmpty(responseCommon.acc.email)) {
      userStore.email().put(nullToEmpty(responseCommon.acc.email)).apply();
    }
    if (!TextUtils.isEmpty(responseCommon.acc.password)) {
      userStore.password().put(nullToEmpty(responseCommon.acc.password)).apply();
    }
    if (!TextUtils.isEmpty(responseCommon.acc.fbid)) {
      userStore.fbId().put(nullToEmpty(responseCommon.acc.fbid)).apply();
    }

    if (!TextUtils.isEmpty(responseCommon.token)) {
      userStore.token().put(responseCommon.token).apply();
    }

    if (responseCommon.acc.extinfo != null) {
      try {
        AccountExtInfo extInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                responseCommon.acc.extinfo.toByteArray(), 0, responseCommon.acc.extinfo.size(),
                AccountExtInfo.class);
        clearLineIdCache(responseCommon, extInfo, userStore);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds an item detail from the stored item and its models. A null item row leaves everything
   * untouched. `modelDetails` must be non-null, and an empty list keeps the existing models.
   */
  public static void fillItemDetailFromDb(
      DBItemDetail dbItemDetail, List<? extends IModelDetail> modelDetails, ItemDetail itemDetail) {
    if (dbItemDetail != null) {
      itemDetail.setShopId(dbItemDetail.getShopId());
      itemDetail.setId(dbItemDetail.getItemId());
      itemDetail.setItemName(dbItemDetail.getName());
      itemDetail.setCmtCount(dbItemDetail.getCmtCount());
      itemDetail.setPrice(dbItemDetail.getPrice());
      itemDetail.setImages(dbItemDetail.getImages());
      itemDetail.setStatus(dbItemDetail.getStatus());
      itemDetail.setStock(dbItemDetail.getStock());
      itemDetail.setLikedCount(dbItemDetail.getLikedCount());
      itemDetail.setSold(dbItemDetail.getSold());
      // The view count is whatever the row holds, and `fillDbItemDetailWithExt` sets it to -1.
      itemDetail.setViewCount(dbItemDetail.getViewCount());
      itemDetail.setExtendedInfo(dbItemDetail.getExtInfo());

      if (dbItemDetail.getExtInfo() != null) {
        try {
          ItemExtInfo extInfo =
              NetworkRegister.ProtoMessageParser.parseFrom(
                  dbItemDetail.getExtInfo(), 0, dbItemDetail.getExtInfo().length,
                  ItemExtInfo.class);
          itemDetail.setPriceBeforeDiscount(unboxLong(extInfo.price_before_discount));
          itemDetail.setCanUseWholesale(unboxBoolean(extInfo.can_use_wholesale));
          itemDetail.setWholesaleTiers(WholesaleTierConverter.fromProto(extInfo.wholesale_tier_list));
          itemDetail.setPreOder(unboxBoolean(extInfo.is_pre_order));
          itemDetail.setAttributeStatus(unboxInt(extInfo.attr_status));
          // A category counts as invalid only when `cat_status` is exactly 0; an absent status
          // (-1) is not invalid.
          itemDetail.setInvalidCategory(unboxInt(extInfo.cat_status) == 0);
          itemDetail.setTierVariation(extInfo.tier_variation);
          itemDetail.setSizeChart(extInfo.size_chart);
        } catch (IOException e) {
          Logger2.d(e);
        }
      }

      if (!modelDetails.isEmpty()) {
        List<ModelDetail> list = new ArrayList<>();
        for (IModelDetail model : modelDetails) {
          ModelDetail modelDetail = new ModelDetail();
          fillModelDetail(model, modelDetail);
          list.add(modelDetail);
        }

        itemDetail.setModelDetails(list);
      }

      // Reads back the JSON written by `fillDbItemDetailWithExt`. A blank column skips it, so the
      // banned reason and flag keep their previous values.
      if (!TextUtils.isEmpty(dbItemDetail.getExtData())) {
        ItemExtData itemExtData = WebRegister.GSON.fromJson(dbItemDetail.getExtData(), ItemExtData.class);
        if (itemExtData != null) {
          itemDetail.setBannedReason(itemExtData.getBannedReason());
          itemDetail.setFlag(itemExtData.getFlag());
        }
      }
    }
  }

  /**
   * Unlike the other mappers, the token is copied as it arrives, without turning null into "".
   */
  public static void applyTokenAndPassword(ResponseCommon responseCommon, UserInfo userInfo) {
    userInfo.setToken(responseCommon.token);
    userInfo.setPassword(nullToEmpty(responseCommon.acc.password));
    userInfo.setHasPassword(!TextUtils.isEmpty(responseCommon.acc.password));
  }

  /**
   * Fills from the row as usual, then sets the currency from the row, which `fillItemDetailFromDb`
   * does not set.
   */
  public static void fillItemDetailWithCurrency(
      DBItemDetail dbItemDetail,
      List<? extends IModelDetail> modelDetails,
      ItemDetail itemDetail,
      String sellerCurrency) {
    fillItemDetailFromDb(dbItemDetail, modelDetails, itemDetail);
    if (dbItemDetail != null) {
      itemDetail.setCurrency(dbItemDetail.getCurrency());
    }
  }

  /**
   * Overwrites the stored token and password, writing empty strings when they are absent.
   */
  public static void clearTokenAndPasswordCaches(
      ResponseCommon responseCommon, UserStore2 userStore) {
    userStore.token().put(nullToEmpty(responseCommon.token)).apply();
    userStore.password().put(nullToEmpty(responseCommon.acc.password)).apply();
  }

  /**
   * Builds an order snapshot view model. Only the pre-discount price comes from the snapshot's ext
   * info, and a null snapshot leaves the target untouched.
   */
  public static void fillItemSnapshotInfo(
      DBItemSnapShot dbItemSnapShot,
      List<ModelDetail> modelDetailList,
      ItemSnapshotInfo orderItemSnapshot) {
    if (dbItemSnapShot != null) {
      orderItemSnapshot.setShopId(dbItemSnapShot.getShopId());
      orderItemSnapshot.setId(dbItemSnapShot.getItemId());
      orderItemSnapshot.setItemName(dbItemSnapShot.getName());
      orderItemSnapshot.setPrice(dbItemSnapShot.getPrice());
      orderItemSnapshot.setImages(dbItemSnapShot.getImages());
      orderItemSnapshot.setStatus(dbItemSnapShot.getStatus());
      orderItemSnapshot.setStock(dbItemSnapShot.getStock());
      orderItemSnapshot.setLikedCount(dbItemSnapShot.getLikedCount());
      orderItemSnapshot.setSold(dbItemSnapShot.getSold());
      orderItemSnapshot.setSnapshotId(dbItemSnapShot.getSnapshotId());
      orderItemSnapshot.setModels(modelDetailList);

      if (dbItemSnapShot.getExtInfo() != null) {
        try {
          ItemExtInfo extInfo =
              NetworkRegister.ProtoMessageParser.parseFrom(
                  dbItemSnapShot.getExtInfo(), 0, dbItemSnapShot.getExtInfo().length,
                  ItemExtInfo.class);
          orderItemSnapshot.setPriceBeforeDiscount(unboxLong(extInfo.price_before_discount));
        } catch (IOException e) {
          Logger2.d(e);
        }
      }
    }
  }

  /**
   * Applies only the flags that are present, then merges the account ext info through
   * `applyAccountExtInfo`.
   */
  public static void applyPhoneFlags(ResponseCommon responseCommon, UserInfo userInfo) {
    if (responseCommon.acc.phone_public != null) {
      userInfo.setPhonePublic(responseCommon.acc.phone_public);
    }
    if (responseCommon.acc.pn_option != null) {
      userInfo.setPnOption(responseCommon.acc.pn_option);
    }
    if (responseCommon.acc.extinfo != null) {
      try {
        AccountExtInfo accountExtInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                responseCommon.acc.extinfo.toByteArray(),
                0,
                responseCommon.acc.extinfo.size(),
                AccountExtInfo.class);
        applyAccountExtInfo(accountExtInfo, userInfo);
      } catch (IOException e) {
        Logger2.d(e);
      }
    }
  }

  /**
   * Shared base for both order-detail fills. It sets the placeholder user name, which callers then
   * replace. It copies the row fields, expands the order ext info, and reads the sell order info
   * for the buyer pay amount.
   */
  private static void fillOrderDetailBase(
      DBOrderDetail dbOrderDetail, OrderDetail orderDetail, boolean isSelling) {
    orderDetail.setOrderId(dbOrderDetail.getOrderId());
    orderDetail.setUserId(dbOrderDetail.getUserId());
    orderDetail.setShopId(dbOrderDetail.getShopId());
    orderDetail.setUsername(ResourceHelper.getString(R.string.sp_user_name_placeholder));
    orderDetail.setShippingPhone(dbOrderDetail.getShippingPhone());
    orderDetail.setShippingAddress(dbOrderDetail.getShippingAddress());
    orderDetail.setOrderStatus(dbOrderDetail.getStatus());
    orderDetail.setFirstItemName(dbOrderDetail.getItemName());
    orderDetail.setFirstItemImage(dbOrderDetail.getItemImages());
    orderDetail.setFirstItemPrice(dbOrderDetail.getItemPrice());
    orderDetail.setFirstOrderPrice(dbOrderDetail.getOrderPrice());
    orderDetail.setFirstBuyCount(dbOrderDetail.getBuyCount());
    orderDetail.setDistinctItemCount(dbOrderDetail.getItemCount());
    orderDetail.setTotalCount(dbOrderDetail.getTotalCount());
    orderDetail.setShippingName(dbOrderDetail.getShippingName());
    orderDetail.setShippingFee(dbOrderDetail.getShippingFee());
    orderDetail.setSerialNumber(dbOrderDetail.getOrderSn());
    orderDetail.setCheckoutId(dbOrderDetail.getCheckoutId());
    orderDetail.setTotalPrice(dbOrderDetail.getTotalPrice());
    orderDetail.setShippingCarrier(dbOrderDetail.getShippingCarrier());
    orderDetail.setActualCarrier(dbOrderDetail.getActualCarrier());
    orderDetail.setShippingTraceNo(dbOrderDetail.getShippingTraceNo());
    orderDetail.setRemark(dbOrderDetail.getRemark());
    orderDetail.setCreateTime(dbOrderDetail.getCreateTime());
    orderDetail.setSelling(isSelling);
    orderDetail.setRated(dbOrderDetail.isRated());
    orderDetail.setSellerId(dbOrderDetail.getSellerUserId());

    orderDetail.setOrderType(dbOrderDetail.getOrderType());
    orderDetail.setStatusExt(dbOrderDetail.getStatusExt());
    orderDetail.setPaymentMethod(dbOrderDetail.getPaymentMethod());
    orderDetail.setLogisticsStatus(dbOrderDetail.getLogisticsStatus());
    orderDetail.setShippingConfirmTime(dbOrderDetail.getShippingConfirmTime());
    orderDetail.setPickupTime(dbOrderDetail.getPickupTime());
    orderDetail.setShippingMethod(dbOrderDetail.getShippingMethod());
    orderDetail.setDeliveryTime(dbOrderDetail.getDeliveryTime());
    orderDetail.setCompleteTime(dbOrderDetail.getCompleteTime());
    orderDetail.setPayTime(dbOrderDetail.getPayTime());
    orderDetail.setCancelTime(dbOrderDetail.getCancelTime());
    orderDetail.setCurrency(dbOrderDetail.getCurrency());
    orderDetail.setListType(dbOrderDetail.getListType());

    byte[] orderExtInfoBytes = dbOrderDetail.getExtInfo();
    if (orderExtInfoBytes != null) {
      // The ext info is parsed again from the stored bytes. Every deadline and rating field below
      // becomes -1 when absent.
      OrderExtInfo orderExtInfo = OrderInfoParser.parseOrderExtInfo(orderExtInfoBytes);
      orderDetail.setDaysToShip(unboxInt(orderExtInfo.days_to_ship));
      orderDetail.setDaysToDelivery(unboxInt(orderExtInfo.days_to_delivery));
      orderDetail.setDaysToConfirm(unboxInt(orderExtInfo.days_to_confirm));
      orderDetail.setDaysExtended(unboxInt(orderExtInfo.days_extended));
      orderDetail.setDaysToPay(unboxInt(orderExtInfo.days_to_pay));
      orderDetail.setReleaseTime(unboxInt(orderExtInfo.release_time));
      orderDetail.setFirstItemReturn(unboxBoolean(orderExtInfo.first_item_return));
      orderDetail.setCancelUserId(unboxInt(orderExtInfo.cancel_userid));
      orderDetail.setPaymentChannelName(nullToEmpty(orderExtInfo.payment_channel_name));
      orderDetail.setCancelReason(unboxInt(orderExtInfo.cancel_reason));
      orderDetail.setPayByDay(unboxInt(orderExtInfo.payby_date));
      orderDetail.setImages(nonNullList(orderExtInfo.item_image));
      orderDetail.setPriceBeforeDiscount(unboxLong(orderExtInfo.price_before_discount));
      orderDetail.setDiscountPercentage(unboxInt(orderExtInfo.discount_percentage));
      orderDetail.setFirstItemPriceBeforeDiscount(unboxLong(orderExtInfo.item_price_before_discount));
      orderDetail.setArrangePickupByDate(unboxInt(orderExtInfo.arrange_pickup_by_date));
      orderDetail.setShipByDate(unboxInt(orderExtInfo.ship_by_date));
      orderDetail.setDiscountShippingFee(unboxLong(orderExtInfo.discount_shipping_fee));
      orderDetail.setOriginShippingFee(unboxLong(orderExtInfo.origin_shipping_fee));
      orderDetail.setCarrierShippingFee(unboxLong(orderExtInfo.carrier_shipping_fee));
      orderDetail.setCODProcessByDate(unboxInt(orderExtInfo.cod_process_by_date));
      orderDetail.setDaysToShipExtended(unboxInt(orderExtInfo.days_toship_extended));
      orderDetail.setSellerDueDate(unboxInt(orderExtInfo.seller_due_date));
      orderDetail.setPaymentFlag(unboxLong(orderExtInfo.payment_flag));
      orderDetail.setFirstItemVariantName(nullToEmpty(orderExtInfo.model_name));
      orderDetail.setFirstItemVariantId(unboxLong(orderExtInfo.modelid));
      orderDetail.setFirstItemSnapshotId(unboxLong(orderExtInfo.snapshotid));
      orderDetail.setFirstItemVariantOrderPrice(unboxLong(orderExtInfo.order_price));
      orderDetail.setSellerRated(unboxInt(orderExtInfo.seller_is_rated));
      orderDetail.setSellerRateCmdId(unboxLong(orderExtInfo.seller_rate_cmtid));


      orderDetail.setBuyerRated(unboxInt(orderExtInfo.buyer_is_rated));
      orderDetail.setBuyerRateCmdID(unboxLong(orderExtInfo.buyer_rate_cmtid));
      orderDetail.setRateByDate(unboxInt(orderExtInfo.rate_by_date));

      orderDetail.setFirstItemWholesale(unboxBoolean(orderExtInfo.first_item_is_wholesale));
      orderDetail.setOfficialShop(unboxBoolean(orderExtInfo.official_shop));
      orderDetail.setCancelDueDate(unboxInt(orderExtInfo.buyercancel_pending_time));
      orderDetail.setFreeReturnRefundPeriod(unboxInt(orderExtInfo.first_item_free_return_day));
      // An item counts as a bundle only when the order says so and bundles are enabled in the
      // app's setting config; either one being false gives false.
      orderDetail.setBundleItem(
          unboxBoolean(orderExtInfo.first_item_is_bundle)
              && ShopeeApplication.get().getComponent().settingConfigStore().isBundleEnabled());
      // A group buy needs a positive group id. An absent id becomes -1 and so gives false.
      orderDetail.setGroupBuyItem(unboxLong(orderExtInfo.group_buy_groupid) > 0);

      orderDetail.setAutoCancellationLayer1Date(unboxInt(orderExtInfo.auto_cancel_arrange_ship_date));
      orderDetail.setAutoCancellationLayer2Date(unboxInt(orderExtInfo.auto_cancel_3pl_ack_date));

      OrderLogisticsInfo logisticsInfo = orderExtInfo.logistics_info;
      if (logisticsInfo != null) {
        orderDetail.setLogisticsID(unboxLong(logisticsInfo.logisticsid));
        orderDetail.setPickupCutoffTime(unboxInt(logisticsInfo.pickup_cutoff_time));
        orderDetail.setPickupFailReason(nullToEmpty(logisticsInfo.pickup_fail_reason));
        orderDetail.setDeliverFailReason(nullToEmpty(logisticsInfo.deliver_fail_reason));

        orderDetail.setLogisticsStatusDesc(nullToEmpty(logisticsInfo.delivery_status_desc));
        orderDetail.setLogisticsModTime(unboxInt(logisticsInfo.delivery_status_mtime));

        orderDetail.setLogisticFlag(unboxLong(logisticsInfo.logistics_flag));
        orderDetail.setPickupAttempts(unboxInt(logisticsInfo.pickup_attempts));
        orderDetail.setPickupDateDesc(nullToEmpty(logisticsInfo.pickup_date_description));

        orderDetail.setDeliveryStatusDes(nullToEmpty(logisticsInfo.delivery_status_desc));
        orderDetail.setDeliveryStatusModetime(unboxInt(logisticsInfo.delivery_status_mtime));
        orderDetail.setExpectedReceiveTime(unboxInt(logisticsInfo.expected_receive_time));
      }

      PromotionInfo promotionInfo = orderExtInfo.promotion_info;
      if (promotionInfo != null) {
        orderDetail.setPromDescription(nullToEmpty(promotionInfo.description));
        orderDetail.setPromUrl(nullToEmpty(orderExtInfo.promotion_info.url));
      }

      CartPriceInfo cartPriceInfo = orderExtInfo.cart_price_info;
      if (cartPriceInfo != null) {
        orderDetail.setCreditCardPromotionValue(unboxLong(cartPriceInfo.value));
        orderDetail.setCreditCarPromotionDesc(nullToEmpty(orderExtInfo.cart_price_info.description));
        orderDetail.setCreditCardPercentage(unboxInt(orderExtInfo.cart_price_info.percentage));
      }

      // Coin info is a generic message, so it is re-serialized and parsed as `CoinInfo` to read
      // `coin_earn`. A failure only leaves the coin value unset.
      Message coinInfo = orderExtInfo.coin_info;
      if (coinInfo != null) {
        try {
          orderDetail.setCoinEarn(
              unboxLong(
                  NetworkRegister.ProtoMessageParser.parseFrom(coinInfo.toByteArray(), CoinInfo.class)
                      .coin_earn));
        } catch (IOException e) {
          Logger2.d(e);
        }
      }

      orderDetail.setSellerEstimatedEscrow(unboxLong(orderExtInfo.estimated_escrow));
    }

    // Removes the credit-card promotion text from the general promotion text so it is not shown
    // twice. For example, promotion "Save 10% Card 5%" with card text "Card 5%" becomes "Save 10%
    // ".
    if (!TextUtils.isEmpty(orderDetail.getCreditCarPromotionDesc())
        && !TextUtils.isEmpty(orderDetail.getPromDescription())) {
      orderDetail.setPromDescription(
          orderDetail.getPromDescription().replace(orderDetail.getCreditCarPromotionDesc(), ""));
    }

    // The stored sell order info is parsed here; when the parser gives no value, the buyer pay
    // amount is not set.
    OrderInfo sellOrderInfo = OrderInfoParser.parseOrderInfo(dbOrderDetail.getOrderInfo());
    if (sellOrderInfo != null) {
      orderDetail.setBuyerPayAmount(unboxLong(sellOrderInfo.buyer_pay_amount));
    }
  }

  /**
   * Same as `fillOrderDetailWithUser`, but the name and portrait come from a user brief row.
   */
  public static void fillOrderDetailWithBrief(
      DBOrderDetail dbOrderDetail, DBUserBrief dbUserBrief, OrderDetail orderDetail) {
    fillOrderDetailBase(
        dbOrderDetail,
        orderDetail,
        LoginSessionManager.isCurrentShopId(dbOrderDetail.getShopId()));

    if (dbUserBrief != null) {
      orderDetail.setUsername(dbUserBrief.getUsername());
      orderDetail.setPortrait(dbUserBrief.getPortrait());
    } else {
      orderDetail.setUsername(ResourceHelper.getString(R.string.sp_user_name_placeholder));
    }
  }

  /**
   * Always overwrites phone and email, with empty strings when absent. The phone-verified flag is
   * written only when present.
   */
  public static void applyPhoneAndEmailFields(ResponseCommon responseCommon, UserInfo userInfo) {
    userInfo.setPhone(nullToEmpty(responseCommon.acc.phone));
    if (responseCommon.acc.phone_verified != null) {
      userInfo.setIsPhoneVerified(unboxBoolean(responseCommon.acc.phone_verified));
    }
    userInfo.setEmail(nullToEmpty(responseCommon.acc.email));
  }

  /**
   * Null becomes "", and any other string is returned as it is.
   */
  public static String nullToEmpty(String str) {
    return str == null ? "" : str;
  }

  /**
   * Leaves the store untouched, whatever response it is given.
   */
  public static void clearNothing(ResponseCommon responseCommon, UserStore2 userStore) {}
}
