// Stands in for the servers' side of the seller's screens: items, orders, refunds, ratings, comments,
// customers, income, activities and shop settings, worked on the data file's tables items, orders, returns,
// item_comments, transactions, shop_balances, activities and shops.
package appserver;

import com.dalveren.protocol.action.ActivityItem;
import com.dalveren.protocol.action.AddItemComment;
import com.dalveren.protocol.action.CancelOrder;
import com.dalveren.protocol.action.DelItemComment;
import com.dalveren.protocol.action.GetActivityList;
import com.dalveren.protocol.action.GetCustomList;
import com.dalveren.protocol.action.GetCustomOrders;
import com.dalveren.protocol.action.GetItemBatch;
import com.dalveren.protocol.action.GetItemCmtList;
import com.dalveren.protocol.action.GetItemDetail;
import com.dalveren.protocol.action.GetItemList;
import com.dalveren.protocol.action.GetMultiOrders;
import com.dalveren.protocol.action.GetOrderDetail;
import com.dalveren.protocol.action.GetOrderList;
import com.dalveren.protocol.action.GetRecentItems;
import com.dalveren.protocol.action.GetRefundsByOrders;
import com.dalveren.protocol.action.GetReturnList;
import com.dalveren.protocol.action.GetShopBalance;
import com.dalveren.protocol.action.GetTransHistory;
import com.dalveren.protocol.action.OrderDetail;
import com.dalveren.protocol.action.OrderInfo;
import com.dalveren.protocol.action.RateOrder;
import com.dalveren.protocol.action.RemoveActivity;
import com.dalveren.protocol.action.ResponseActivityList;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseItem;
import com.dalveren.protocol.action.ResponseItemCmtList;
import com.dalveren.protocol.action.ResponseItemList;
import com.dalveren.protocol.action.ResponseOrderList;
import com.dalveren.protocol.action.ResponseReturnList;
import com.dalveren.protocol.action.ResponseReturnRefundList;
import com.dalveren.protocol.action.ResponseShopBalance;
import com.dalveren.protocol.action.ResponseTransHistory;
import com.dalveren.protocol.action.ResponseUserBriefList;
import com.dalveren.protocol.action.ReturnWithRefund;
import com.dalveren.protocol.action.ShipOrder;
import com.dalveren.protocol.action.ShopItemId;
import com.dalveren.protocol.action.UpdateShop;
import com.dalveren.protocol.action.UserBrief;
import com.dalveren.protocol.shop.CmtExtInfo;
import com.dalveren.protocol.shop.Item;
import com.dalveren.protocol.shop.ItemCmt;
import com.dalveren.protocol.shop.ItemExtInfo;
import com.dalveren.protocol.shop.Order;
import com.dalveren.protocol.shop.OrderExtInfo;
import com.dalveren.protocol.shop.Return;
import com.dalveren.protocol.shop.SellerOrderCntInfo;
import com.dalveren.protocol.shop.ShopBalance;
import com.dalveren.protocol.shop.ShopExtInfo;
import com.dalveren.protocol.shop.TransHisExtInfo;
import com.dalveren.protocol.shop.TransHistory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.wire.Message;
import okio.ByteString;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** The seller's commands: each reads the request, changes or reads the rows, and answers as the app's processors read. */
final class ShopHandlers {
    /** The order lists (Order.list_type) the seller's orders move through. */
    static final int TO_SHIP = 2;
    static final int SHIPPING = 3;
    static final int CANCELLED = 5;
    /** The chat's order picker: every order with one buyer or shop, in any state. */
    static final int CHAT_ORDERS = 6;

    private ShopHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        TcpServer tcp = server.tcp;
        tcp.register(4, (session, payload) -> itemDetail(store, session, TcpServer.parse(payload, GetItemDetail.class)));
        tcp.register(5, (session, payload) -> itemList(store, session, TcpServer.parse(payload, GetItemList.class)));
        tcp.register(205, (session, payload) -> recentItems(store, session, TcpServer.parse(payload, GetRecentItems.class)));
        tcp.register(94, (session, payload) -> itemBatch(store, session, TcpServer.parse(payload, GetItemBatch.class)));
        tcp.register(7, (session, payload) -> updateShop(store, session, TcpServer.parse(payload, UpdateShop.class)));
        tcp.register(10, (session, payload) -> orderDetail(store, session, TcpServer.parse(payload, GetOrderDetail.class)));
        tcp.register(11, (session, payload) -> orderList(store, session, TcpServer.parse(payload, GetOrderList.class)));
        tcp.register(19, (session, payload) -> cancelOrder(store, session, TcpServer.parse(payload, CancelOrder.class)));
        tcp.register(122, (session, payload) -> shipOrder(store, session, TcpServer.parse(payload, ShipOrder.class)));
        tcp.register(101, (session, payload) -> rateOrder(store, session, TcpServer.parse(payload, RateOrder.class)));
        tcp.register(58, (session, payload) -> multiOrders(store, session, TcpServer.parse(payload, GetMultiOrders.class)));
        tcp.register(120, (session, payload) -> returnList(store, session, 120, TcpServer.parse(payload, GetReturnList.class)));
        tcp.register(143, (session, payload) -> returnList(store, session, 143, TcpServer.parse(payload, GetReturnList.class)));
        tcp.register(172, (session, payload) -> refundsByOrders(store, session, TcpServer.parse(payload, GetRefundsByOrders.class)));
        tcp.register(30, (session, payload) -> customers(store, session, TcpServer.parse(payload, GetCustomList.class)));
        tcp.register(32, (session, payload) -> customerOrders(store, session, TcpServer.parse(payload, GetCustomOrders.class)));
        tcp.register(50, (session, payload) -> balance(store, session, TcpServer.parse(payload, GetShopBalance.class)));
        tcp.register(51, (session, payload) -> transactions(store, session, TcpServer.parse(payload, GetTransHistory.class)));
        tcp.register(69, (session, payload) -> comments(store, session, TcpServer.parse(payload, GetItemCmtList.class)));
        tcp.register(78, (session, payload) -> addComment(store, session, TcpServer.parse(payload, AddItemComment.class)));
        tcp.register(99, (session, payload) -> deleteComment(store, session, TcpServer.parse(payload, DelItemComment.class)));
        tcp.register(95, (session, payload) -> activities(store, session, TcpServer.parse(payload, GetActivityList.class)));
        tcp.register(96, (session, payload) -> removeActivity(store, session, TcpServer.parse(payload, RemoveActivity.class)));
        server.http.register("/api/v4/search/search_my_customer", request -> searchCustomers(store, request));
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static JsonObject user(Store store, TcpServer.Session session) {
        return store.find("users", "userid", session.userId);
    }

    /** The signed-in user's shop id (0: none). */
    private static int shopOf(Store store, TcpServer.Session session) {
        JsonObject user = user(store, session);
        return user == null || !user.has("shopid") ? 0 : user.get("shopid").getAsInt();
    }

    private static int getInt(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    /** Rows of a table, ordered by a field, newest (largest) first. */
    private static List<JsonObject> newestFirst(Store store, String table, String field, Predicate<JsonObject> match) {
        List<JsonObject> rows = store.rows(table, match);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get(field).getAsLong()).reversed());
        return rows;
    }

    static <T> List<T> page(List<T> rows, Integer offset, Integer limit) {
        int from = Math.min(rows.size(), offset == null ? 0 : Math.max(0, offset));
        int to = limit == null || limit <= 0 ? rows.size() : Math.min(rows.size(), from + limit);
        return new ArrayList<>(rows.subList(from, to));
    }

    private static ResponseCommon.Builder common(String requestId, int errcode) {
        return new ResponseCommon.Builder().requestid(requestId).errcode(errcode);
    }

    // ---- items

    private static void itemDetail(Store store, TcpServer.Session session, GetItemDetail request) {
        JsonObject item = store.find("items", "itemid", request.itemid);
        ResponseItem.Builder reply = new ResponseItem.Builder().errcode(item == null ? 1 : 0);
        if (item != null) {
            reply.item(Rows.message(item, Item.class));
        }
        session.send(4, reply.build());
    }

    /** A shop's items (the signed-in user's shop when none is named), newest first. */
    private static void itemList(Store store, TcpServer.Session session, GetItemList request) {
        int shopId = request.shopid != null && request.shopid > 0 ? request.shopid : shopOf(store, session);
        List<Item> items = new ArrayList<>();
        for (JsonObject row : page(newestFirst(store, "items", "ctime", r -> getInt(r, "shopid") == shopId),
                request.offset, request.limit)) {
            items.add(Rows.message(row, Item.class));
        }
        session.send(5, new ResponseItemList.Builder().requestid(request.requestid).errcode(0).item(items).build());
    }

    /** A shop's items (the signed-in user's shop when none is named), last changed first; their ids only when asked. */
    private static void recentItems(Store store, TcpServer.Session session, GetRecentItems request) {
        int shopId = request.shopid != null && request.shopid > 0 ? request.shopid : shopOf(store, session);
        session.send(205, items(request.requestid, newestFirst(store, "items", "mtime", r -> getInt(r, "shopid") == shopId),
                Boolean.TRUE.equals(request.id_only)));
    }

    /** The items asked by their shop and item ids, in the asked order; answered as an item list (5), as the app reads it. */
    private static void itemBatch(Store store, TcpServer.Session session, GetItemBatch request) {
        List<JsonObject> rows = new ArrayList<>();
        for (ShopItemId id : request.idlist) {
            JsonObject item = store.find("items", "itemid", id.itemid);
            if (item != null && id.shopid != null && getInt(item, "shopid") == id.shopid) {
                rows.add(item);
            }
        }
        session.send(5, items(request.requestid, rows, false));
    }

    /** The item rows as an item list answer: the items, or with idOnly their ids (shop, item, last change). */
    static ResponseItemList items(String requestId, List<JsonObject> rows, boolean idOnly) {
        List<Item> items = new ArrayList<>();
        List<ShopItemId> ids = new ArrayList<>();
        for (JsonObject row : rows) {
            if (idOnly) {
                ids.add(new ShopItemId.Builder().shopid(getInt(row, "shopid")).itemid(row.get("itemid").getAsLong())
                        .mtime(getInt(row, "mtime")).build());
            } else {
                items.add(Rows.message(row, Item.class));
            }
        }
        return new ResponseItemList.Builder().requestid(requestId).errcode(0).item(items).idlist(ids).build();
    }

    // ---- shop settings

    /** The shop's changed fields are kept (ext info merged field by field), so the next shop fetch reads them back. */
    private static void updateShop(Store store, TcpServer.Session session, UpdateShop request) {
        int shopId = shopOf(store, session);
        if (request.shop == null || request.shop.shopid == null || request.shop.shopid != shopId) {
            session.send(7, common(request.requestid, 1).err_message("not your shop").build());
            return;
        }
        synchronized (store) {
            JsonObject shop = store.find("shops", "shopid", shopId);
            if (shop == null) {
                shop = store.add("shops", new JsonObject());
            }
            Rows.merge(shop, Rows.row(request.shop));
            shop.addProperty("mtime", now());
        }
        Store.log("shop " + shopId + " updated");
        session.send(7, common(request.requestid, 0).shopid(shopId).build());
    }

    // ---- orders

    private static boolean sees(Store store, TcpServer.Session session, JsonObject order) {
        return getInt(order, "shopid") == shopOf(store, session) || getInt(order, "userid") == session.userId;
    }

    private static Order order(JsonObject row) {
        return Rows.message(row, Order.class);
    }

    private static OrderInfo info(JsonObject row) {
        return new OrderInfo.Builder().orderid(row.get("orderid").getAsLong())
                .buyer_pay_amount(row.has("buyer_pay_amount") ? row.get("buyer_pay_amount").getAsLong() : null).build();
    }

    private static ResponseOrderList orders(String requestId, List<JsonObject> rows) {
        List<Order> orders = new ArrayList<>();
        List<OrderInfo> infos = new ArrayList<>();
        for (JsonObject row : rows) {
            orders.add(order(row));
            infos.add(info(row));
        }
        return new ResponseOrderList.Builder().requestid(requestId).errcode(0).order(orders).info(infos).build();
    }

    /** The order, answered as one order of an order list (command 11), which the app's order processor stores. */
    private static void orderDetail(Store store, TcpServer.Session session, GetOrderDetail request) {
        JsonObject row = store.find("orders", "orderid", request.orderid);
        if (row == null || !sees(store, session, row)) {
            session.send(11, new ResponseOrderList.Builder().requestid(request.requestid).errcode(1).build());
            return;
        }
        session.send(11, orders(request.requestid, List.of(row)));
    }

    /**
     * The seller's (or buyer's) orders of a list type (0: all), newest first, optionally of one buyer or shop; with
     * the seller's counts per list when asked.
     */
    private static void orderList(Store store, TcpServer.Session session, GetOrderList request) {
        boolean seller = Boolean.TRUE.equals(request.is_seller);
        int shopId = request.managed_shop_id != null && request.managed_shop_id > 0 ? request.managed_shop_id
                : shopOf(store, session);
        int type = request.type == null ? 0 : request.type;
        Predicate<JsonObject> mine = row -> seller ? getInt(row, "shopid") == shopId : getInt(row, "userid") == session.userId;
        List<JsonObject> rows = newestFirst(store, "orders", "create_time", row -> mine.test(row)
                && (type == 0 || type == CHAT_ORDERS || getInt(row, "list_type") == type)
                && (request.filter_userid == null || request.filter_userid == 0 || getInt(row, "userid") == request.filter_userid)
                && (request.filter_shopid == null || request.filter_shopid == 0 || getInt(row, "shopid") == request.filter_shopid));
        ResponseOrderList list = orders(request.requestid, page(rows, request.offset, request.limit));
        if (Boolean.TRUE.equals(request.get_order_count)) {
            int[] counts = new int[10];
            for (JsonObject row : store.rows("orders", mine)) {
                counts[Math.min(9, Math.max(0, getInt(row, "list_type")))]++;
            }
            list = new ResponseOrderList.Builder(list).seller_ordercnt_info(new SellerOrderCntInfo.Builder()
                    .seller_topay(counts[9]).seller_toship(counts[TO_SHIP]).seller_toreceice(counts[SHIPPING])
                    .seller_return(counts[7]).build()).build();
        }
        session.send(11, list);
    }

    private static void multiOrders(Store store, TcpServer.Session session, GetMultiOrders request) {
        List<JsonObject> rows = store.rows("orders", row -> request.orderid.contains(row.get("orderid").getAsLong())
                && sees(store, session, row));
        session.send(11, orders(request.requestid, rows));
    }

    /** Changes an order of the signed-in seller's shop; null when it is not one. */
    private static JsonObject sellerOrder(Store store, TcpServer.Session session, Long orderId) {
        JsonObject row = store.find("orders", "orderid", orderId);
        return row != null && getInt(row, "shopid") == shopOf(store, session) ? row : null;
    }

    private static JsonObject ext(JsonObject row) {
        if (!row.has("extinfo")) {
            row.add("extinfo", new JsonObject());
        }
        return row.getAsJsonObject("extinfo");
    }

    /** A paid order still to ship goes to shipping with its carrier and tracking number. */
    private static void shipOrder(Store store, TcpServer.Session session, ShipOrder request) {
        JsonObject row;
        synchronized (store) {
            row = sellerOrder(store, session, request.orderid);
            if (row != null && getInt(row, "list_type") == TO_SHIP) {
                row.addProperty("list_type", SHIPPING);
                row.addProperty("status", SHIPPING);
                row.addProperty("shipping_confirm_time", now());
                if (request.shipping_carrier != null) {
                    row.addProperty("shipping_carrier", request.shipping_carrier);
                }
                if (request.shipping_traceno != null) {
                    row.addProperty("shipping_traceno", request.shipping_traceno);
                }
            } else {
                row = null;
            }
        }
        if (row == null) {
            session.send(122, common(request.requestid, 1).err_message("the order cannot be shipped").build());
            return;
        }
        Store.log("order " + request.orderid + " shipped");
        session.send(122, common(request.requestid, 0).orderid(request.orderid)
                .order(new OrderDetail.Builder().order(order(row)).info(info(row)).build()).build());
    }

    /** An order not shipped yet is cancelled by its seller (or buyer) with the reason given; the list answers anew. */
    private static void cancelOrder(Store store, TcpServer.Session session, CancelOrder request) {
        JsonObject row;
        synchronized (store) {
            row = store.find("orders", "orderid", request.orderid);
            int listType = row == null ? 0 : getInt(row, "list_type");
            if (row != null && sees(store, session, row) && (listType == 9 || listType == TO_SHIP)) {
                row.addProperty("list_type", CANCELLED);
                row.addProperty("status", CANCELLED);
                row.addProperty("cancel_time", now());
                ext(row).addProperty("cancel_userid", session.userId);
                ext(row).addProperty("cancel_reason", request.cancel_reason == null ? 0 : request.cancel_reason);
            } else {
                row = null;
            }
        }
        if (row == null) {
            session.send(19, common(request.requestid, 1).err_message("the order cannot be cancelled").build());
            return;
        }
        Store.log("order " + request.orderid + " cancelled");
        session.send(11, orders(request.requestid, List.of(row)));
    }

    /** The ratings of a completed order's items are kept as rated comments; the order is marked rated. */
    private static void rateOrder(Store store, TcpServer.Session session, RateOrder request) {
        JsonObject row;
        synchronized (store) {
            row = store.find("orders", "orderid", request.orderid);
            if (row != null && sees(store, session, row) && getInt(row, "complete_time") > 0) {
                boolean seller = getInt(row, "shopid") == shopOf(store, session);
                for (ItemCmt rating : request.comment) {
                    JsonObject cmt = Rows.row(rating);
                    cmt.addProperty("cmtid", store.nextId("item_comments", "cmtid"));
                    cmt.addProperty("userid", session.userId);
                    cmt.addProperty("orderid", request.orderid);
                    cmt.addProperty("shopid", getInt(row, "shopid"));
                    cmt.addProperty("ctime", now());
                    cmt.addProperty("mtime", now());
                    store.add("item_comments", cmt);
                }
                ext(row).addProperty(seller ? "seller_is_rated" : "buyer_is_rated", 1);
                row.addProperty("is_rated", true);
                Store.log("order " + request.orderid + " rated by its " + (seller ? "seller" : "buyer") + ": "
                        + request.comment.size() + " comment(s)");
            } else {
                row = null;
            }
        }
        if (row == null) {
            session.send(101, common(request.requestid, 1).err_message("the order cannot be rated").build());
            return;
        }
        session.send(101, common(request.requestid, 0).orderid(request.orderid).build());
    }

    /** The returns of the seller's shop (or of the buyer), newest first. */
    private static void returnList(Store store, TcpServer.Session session, int command, GetReturnList request) {
        boolean seller = Boolean.TRUE.equals(request.is_seller);
        int shopId = shopOf(store, session);
        List<JsonObject> rows = page(newestFirst(store, "returns", "ctime", row -> seller
                ? getInt(row, "shopid") == shopId : getInt(row, "userid") == session.userId), request.offset, request.limit);
        Store.log((seller ? "returns of shop " + shopId : "returns of user " + session.userId) + " (" + command + "): "
                + rows.size());
        if (command == 120) {
            List<Return> returns = new ArrayList<>();
            for (JsonObject row : rows) {
                returns.add(Rows.message(row, Return.class));
            }
            session.send(120, new ResponseReturnList.Builder().requestid(request.requestid).errcode(0).returns(returns).build());
        } else {
            session.send(143, new ResponseReturnRefundList.Builder().requestid(request.requestid).errcode(0)
                    .items(refunds(rows)).build());
        }
    }

    private static List<ReturnWithRefund> refunds(List<JsonObject> returns) {
        List<ReturnWithRefund> out = new ArrayList<>();
        for (JsonObject row : returns) {
            out.add(new ReturnWithRefund.Builder()._return(Rows.message(row, Return.class)).build());
        }
        return out;
    }

    private static void refundsByOrders(Store store, TcpServer.Session session, GetRefundsByOrders request) {
        List<JsonObject> rows = store.rows("returns", row -> request.orderids.contains(row.get("orderid").getAsLong())
                && (getInt(row, "shopid") == shopOf(store, session) || getInt(row, "userid") == session.userId));
        session.send(172, new ResponseReturnRefundList.Builder().requestid(request.requestid).errcode(0)
                .items(refunds(rows)).build());
    }

    // ---- customers

    /** The buyers of the shop's orders, the latest buyer first. */
    private static List<Integer> customerIds(Store store, int shopId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject row : newestFirst(store, "orders", "create_time", row -> getInt(row, "shopid") == shopId)) {
            ids.add(getInt(row, "userid"));
        }
        return new ArrayList<>(ids);
    }

    static UserBrief brief(JsonObject user) {
        return Rows.message(user, UserBrief.class);
    }

    private static void customers(Store store, TcpServer.Session session, GetCustomList request) {
        List<UserBrief> users = new ArrayList<>();
        for (int userId : page(customerIds(store, shopOf(store, session)), request.offset, request.limit)) {
            JsonObject user = store.find("users", "userid", userId);
            if (user != null) {
                users.add(brief(user));
            }
        }
        session.send(30, new ResponseUserBriefList.Builder().requestid(request.requestid).errcode(0).user(users).build());
    }

    private static void customerOrders(Store store, TcpServer.Session session, GetCustomOrders request) {
        int shopId = shopOf(store, session);
        List<JsonObject> rows = newestFirst(store, "orders", "create_time",
                row -> getInt(row, "shopid") == shopId && getInt(row, "userid") == request.userid);
        session.send(32, orders(request.requestid, page(rows, request.offset, request.limit)));
    }

    /** The shop's customers (of the latest signed-in seller, see HomeHandlers) whose user name or nickname holds the keyword. */
    private static HttpApi.Reply searchCustomers(Store store, HttpApi.Request request) {
        JsonObject seller = HomeHandlers.signedIn(store);
        if (seller == null) {
            return HomeHandlers.error(1, "no has iniciado sesión");
        }
        String keyword = request.query.getOrDefault("keyword", "").trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (int userId : customerIds(store, getInt(seller, "shopid"))) {
            JsonObject user = store.find("users", "userid", userId);
            if (user != null && (user.get("username").getAsString().toLowerCase(java.util.Locale.ROOT).contains(keyword)
                    || (user.has("nickname") && user.get("nickname").getAsString().toLowerCase(java.util.Locale.ROOT).contains(keyword)))) {
                found.add(user);
            }
        }
        JsonArray users = new JsonArray();
        for (JsonObject user : page(found, Integer.valueOf(request.query.getOrDefault("offset", "0")),
                Integer.valueOf(request.query.getOrDefault("limit", "0")))) {
            users.add(Rows.row(brief(user)));
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        return HomeHandlers.ok(data);
    }

    // ---- income

    /** The shop's balance, and its income of the last week and month (released transactions of those spans). */
    private static void balance(Store store, TcpServer.Session session, GetShopBalance request) {
        int shopId = shopOf(store, session);
        JsonObject row = store.find("shop_balances", "shopid", shopId);
        ResponseShopBalance.Builder reply = new ResponseShopBalance.Builder();
        if (row == null) {
            session.send(50, reply.build());
            return;
        }
        long week = 0;
        long month = 0;
        int now = now();
        for (JsonObject trans : store.rows("transactions", t -> getInt(t, "shopid") == shopId && t.get("amount").getAsLong() > 0
                && getInt(t, "release_time") > 0)) {
            int age = now - getInt(trans, "release_time");
            if (age <= 7 * 86400) {
                week += trans.get("amount").getAsLong();
            }
            if (age <= 30 * 86400) {
                month += trans.get("amount").getAsLong();
            }
        }
        session.send(50, reply.balance(Rows.message(row, ShopBalance.class)).lastweek_income(week)
                .lastmonth_income(month).build());
    }

    /** A page of the shop's transactions of one history (the income tab), newest first, within the span when given. */
    private static void transactions(Store store, TcpServer.Session session, GetTransHistory request) {
        int shopId = shopOf(store, session);
        int history = request.histype == null ? 0 : request.histype;
        List<JsonObject> rows = newestFirst(store, "transactions", "ctime", t -> getInt(t, "shopid") == shopId
                && getInt(t, "histype") == history
                && (request.time_begin == null || (getInt(t, "ctime") >= request.time_begin && getInt(t, "ctime") <= request.time_end)));
        List<TransHistory> page = new ArrayList<>();
        for (JsonObject row : page(rows, request.offset, request.limit)) {
            page.add(Rows.message(row, TransHistory.class));
        }
        session.send(51, new ResponseTransHistory.Builder().requestid(request.requestid).errcode(0).trans_history(page).build());
    }

    // ---- comments

    /** An item's comments (filter 10 in the app: plain comments) or its ratings, newest first. */
    private static void comments(Store store, TcpServer.Session session, GetItemCmtList request) {
        boolean ratings = Boolean.TRUE.equals(request.rating_only);
        List<ItemCmt> cmts = new ArrayList<>();
        for (JsonObject row : page(newestFirst(store, "item_comments", "ctime", c -> c.get("itemid").getAsLong() == request.itemid
                && getInt(c, "status") != 0 && (getInt(c, "rating_star") > 0) == ratings), request.offset, request.limit)) {
            cmts.add(Rows.message(row, ItemCmt.class));
        }
        session.send(69, new ResponseItemCmtList.Builder().requestid(request.requestid).errcode(0).cmt(cmts).build());
    }

    /** The comment is kept and sent back as a comment-list answer (command 69), which the list stores and shows. */
    private static void addComment(Store store, TcpServer.Session session, AddItemComment request) {
        if (session.userId == 0 || request.comment == null || request.comment.comment == null
                || request.comment.comment.trim().isEmpty()) {
            session.send(69, new ResponseItemCmtList.Builder().requestid(request.requestid).errcode(1).build());
            return;
        }
        JsonObject row = Rows.row(request.comment);
        synchronized (store) {
            row.addProperty("cmtid", store.nextId("item_comments", "cmtid"));
            row.addProperty("userid", session.userId);
            row.addProperty("ctime", now());
            row.addProperty("mtime", now());
            row.addProperty("status", 1);
            store.add("item_comments", row);
            JsonObject item = store.find("items", "itemid", request.comment.itemid);
            if (item != null) {
                item.addProperty("cmt_count", getInt(item, "cmt_count") + 1);
            }
        }
        Store.log("comment " + row.get("cmtid") + " added on item " + request.comment.itemid);
        session.send(69, new ResponseItemCmtList.Builder().requestid(request.requestid).errcode(0)
                .cmt(List.of(Rows.message(row, ItemCmt.class))).build());
    }

    /** The writer of a comment, or the seller of the item, deletes it. */
    private static void deleteComment(Store store, TcpServer.Session session, DelItemComment request) {
        boolean deleted = false;
        synchronized (store) {
            JsonObject row = store.find("item_comments", "cmtid", request.cmtid);
            if (row != null && (getInt(row, "userid") == session.userId || getInt(row, "shopid") == shopOf(store, session))) {
                store.table("item_comments").remove(row);
                JsonObject item = store.find("items", "itemid", row.get("itemid").getAsLong());
                if (item != null) {
                    item.addProperty("cmt_count", Math.max(0, getInt(item, "cmt_count") - 1));
                }
                deleted = true;
            }
        }
        session.send(99, common(request.requestid, deleted ? 0 : 1).cmtid(request.cmtid).itemid(request.itemid)
                .shopid(request.shopid).build());
    }

    // ---- activities

    /** The signed-in user's activities (of the types asked, when any), newest first, older than the last one seen. */
    private static void activities(Store store, TcpServer.Session session, GetActivityList request) {
        int last = request.last_activity_id == null ? 0 : request.last_activity_id;
        List<ActivityItem> items = new ArrayList<>();
        for (JsonObject row : page(newestFirst(store, "activities", "activity_id", a -> getInt(a, "userid") == session.userId
                && (last <= 0 || getInt(a, "activity_id") < last)
                && (request.activity_type_list.isEmpty() || request.activity_type_list.contains(getInt(a, "type")))),
                0, request.limit)) {
            items.add(Rows.message(row, ActivityItem.class));
        }
        Store.log("activities of " + session.userId + " (types " + request.activity_type_list + "): " + items.size());
        session.send(95, new ResponseActivityList.Builder().requestid(request.requestid).errcode(0).activity(items).build());
    }

    private static void removeActivity(Store store, TcpServer.Session session, RemoveActivity request) {
        boolean removed;
        synchronized (store) {
            JsonObject row = store.find("activities", "activity_id", request.activity_id);
            removed = row != null && getInt(row, "userid") == session.userId && store.table("activities").remove(row);
        }
        session.send(96, common(request.requestid, removed ? 0 : 1).build());
    }

    /**
     * A data file row as the Wire message whose fields have the row's names, and back. A bytes field that holds a
     * message (the ext infos) is an object in the row; any other bytes field is text.
     */
    static final class Rows {
        private static final Map<String, Class<? extends Message>> EXT = Map.of(
                "Order.extinfo", OrderExtInfo.class, "Item.extinfo", ItemExtInfo.class,
                "Shop.extinfo", ShopExtInfo.class, "ItemCmt.extinfo", CmtExtInfo.class,
                "TransHistory.extinfo", TransHisExtInfo.class);

        private Rows() {
        }

        static <M extends Message> M message(JsonObject row, Class<M> type) {
            try {
                Object builder = Class.forName(type.getName() + "$Builder").getConstructor().newInstance();
                for (Field field : type.getFields()) {
                    JsonElement value = row.get(field.getName());
                    if (Modifier.isStatic(field.getModifiers()) || value == null || value.isJsonNull()) {
                        continue;
                    }
                    builder.getClass().getField(field.getName()).set(builder,
                            value(value, field.getType(), field.getGenericType(), type.getSimpleName() + "." + field.getName()));
                }
                return type.cast(((Message.Builder<?>) builder).build());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Object value(JsonElement json, Class<?> type, Type generic, String name) {
            if (type == List.class) {
                Type element = ((ParameterizedType) generic).getActualTypeArguments()[0];
                List<Object> list = new ArrayList<>();
                for (JsonElement each : json.getAsJsonArray()) {
                    list.add(value(each, (Class<?>) element, element, name));
                }
                return list;
            }
            if (type == Integer.class) {
                return json.getAsInt();
            } else if (type == Long.class) {
                return json.getAsLong();
            } else if (type == Boolean.class) {
                return json.getAsBoolean();
            } else if (type == Double.class) {
                return json.getAsDouble();
            } else if (type == Float.class) {
                return json.getAsFloat();
            } else if (type == String.class) {
                return json.getAsString();
            } else if (type == ByteString.class) {
                return json.isJsonObject() ? ByteString.of(message(json.getAsJsonObject(), EXT.get(name)).toByteArray())
                        : ByteString.encodeUtf8(json.getAsString());
            } else if (type.isEnum()) {
                return Enum.valueOf((Class) type, json.getAsString());
            }
            return message(json.getAsJsonObject(), type.asSubclass(Message.class));
        }

        static JsonObject row(Message message) {
            JsonObject row = new JsonObject();
            try {
                for (Field field : message.getClass().getFields()) {
                    Object value = field.get(message);
                    if (!Modifier.isStatic(field.getModifiers()) && value != null) {
                        row.add(field.getName(), json(value, message.getClass().getSimpleName() + "." + field.getName()));
                    }
                }
            } catch (IllegalAccessException | IOException e) {
                throw new IllegalStateException(message.getClass().getName(), e);
            }
            return row;
        }

        private static JsonElement json(Object value, String name) throws IOException {
            if (value instanceof List) {
                JsonArray array = new JsonArray();
                for (Object each : (List<?>) value) {
                    array.add(json(each, name));
                }
                return array;
            } else if (value instanceof Number) {
                return new JsonPrimitive((Number) value);
            } else if (value instanceof Boolean) {
                return new JsonPrimitive((Boolean) value);
            } else if (value instanceof String) {
                return new JsonPrimitive((String) value);
            } else if (value instanceof ByteString) {
                Class<? extends Message> ext = EXT.get(name);
                return ext != null ? row(TcpServer.WIRE.parseFrom(((ByteString) value).toByteArray(), ext))
                        : new JsonPrimitive(((ByteString) value).utf8());
            } else if (value instanceof Enum) {
                return new JsonPrimitive(((Enum<?>) value).name());
            }
            return row((Message) value);
        }

        /** Copies the changes into the row; an object member (an ext info) is merged member by member. */
        static void merge(JsonObject row, JsonObject changes) {
            for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                JsonElement old = row.get(change.getKey());
                if (old != null && old.isJsonObject() && change.getValue().isJsonObject()) {
                    merge(old.getAsJsonObject(), change.getValue().getAsJsonObject());
                } else {
                    row.add(change.getKey(), change.getValue());
                }
            }
        }
    }
}
