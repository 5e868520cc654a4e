// Stands in for the app's servers: a buyer's checkouts (the payment of one or more orders), read and cancelled,
// worked on the data file's tables checkouts and orders.
package appserver;

import com.dalveren.protocol.action.CancelCheckout;
import com.dalveren.protocol.action.GetCheckout;
import com.dalveren.protocol.action.OrderDetail;
import com.dalveren.protocol.action.OrderInfo;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseUnpaidOrders;
import com.dalveren.protocol.action.UnpaidOrder;
import com.dalveren.protocol.shop.Checkout;
import com.dalveren.protocol.shop.Order;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The checkout commands: each reads the request, changes or reads the rows, and answers as the app's processors read. */
final class OrderHandlers {
    /** Order.list_type of an order not paid yet, and of a cancelled one. */
    static final int UNPAID = 9;
    static final int CANCELLED = 5;

    private OrderHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.tcp.register(121, (session, payload) -> checkouts(store, session, TcpServer.parse(payload, GetCheckout.class)));
        server.tcp.register(124, (session, payload) -> cancelCheckout(store, session, TcpServer.parse(payload, CancelCheckout.class)));
    }

    private static List<JsonObject> orders(Store store, long checkoutId) {
        return store.rows("orders", row -> row.has("checkoutid") && row.get("checkoutid").getAsLong() == checkoutId);
    }

    private static boolean unpaid(JsonObject order) {
        return order.get("list_type").getAsInt() == UNPAID;
    }

    /**
     * The asked checkouts of the signed-in buyer that still have unpaid orders, with those orders: the unpaid-orders
     * list (answered as command 140, whose processor stores checkouts and their orders).
     */
    private static void checkouts(Store store, TcpServer.Session session, GetCheckout request) {
        List<UnpaidOrder> unpaid = new ArrayList<>();
        for (Long checkoutId : request.checkoutid) {
            JsonObject checkout = store.find("checkouts", "checkoutid", checkoutId);
            if (checkout == null || checkout.get("userid").getAsInt() != session.userId) {
                continue;
            }
            List<Order> orders = new ArrayList<>();
            for (JsonObject row : orders(store, checkoutId)) {
                if (unpaid(row)) {
                    orders.add(ShopHandlers.Rows.message(row, Order.class));
                }
            }
            if (!orders.isEmpty()) {
                unpaid.add(new UnpaidOrder.Builder().checkout(ShopHandlers.Rows.message(checkout, Checkout.class))
                        .orders(orders).build());
            }
        }
        Store.log("checkouts " + request.checkoutid + " for " + session.userId + ": " + unpaid.size() + " unpaid");
        session.send(140, new ResponseUnpaidOrders.Builder().errcode(0).unpaid_orders(unpaid).build());
    }

    /** The buyer cancels an unpaid checkout: its unpaid orders are cancelled; the answer carries the first of them. */
    private static void cancelCheckout(Store store, TcpServer.Session session, CancelCheckout request) {
        JsonObject cancelled = null;
        synchronized (store) {
            JsonObject checkout = store.find("checkouts", "checkoutid", request.checkoutid);
            if (checkout != null && checkout.get("userid").getAsInt() == session.userId) {
                for (JsonObject row : orders(store, request.checkoutid)) {
                    if (unpaid(row)) {
                        row.addProperty("list_type", CANCELLED);
                        row.addProperty("status", CANCELLED);
                        row.addProperty("cancel_time", ShopHandlers.now());
                        row.getAsJsonObject("extinfo").addProperty("cancel_userid", session.userId);
                        cancelled = cancelled == null ? row : cancelled;
                    }
                }
            }
        }
        ResponseCommon.Builder answer = new ResponseCommon.Builder().requestid(request.requestid);
        if (cancelled == null) {
            session.send(124, answer.errcode(1).err_message("the checkout cannot be cancelled").build());
            return;
        }
        Store.log("checkout " + request.checkoutid + " cancelled");
        session.send(124, answer.errcode(0).order(new OrderDetail.Builder()
                .order(ShopHandlers.Rows.message(cancelled, Order.class))
                .info(new OrderInfo.Builder().orderid(cancelled.get("orderid").getAsLong()).build()).build()).build());
    }
}
