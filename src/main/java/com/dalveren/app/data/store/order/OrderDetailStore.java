package com.dalveren.app.data.store.order;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.OrderFolderTypes;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.DataStoreFactoryKt;
import com.dalveren.app.util.datastore.StringDataField;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's order lists: for each list (an {@link OrderKey} folder, a seller's orders
 * from one buyer, or a buyer's orders from one shop) the ids of its orders, newest first, as the
 * server sent them. The orders themselves are in OrderStore. Lists are kept as JSON in a data store
 * of the current user.
 */
public class OrderDetailStore extends BaseDataStore {
    private static final Type LIST_TYPE = new TypeToken<List<Long>>() { }.getType();
    private static final Gson GSON = new Gson();

    public OrderDetailStore() {
        super(DataStoreFactoryKt.createMigratingDataStore(
                ShopeeApplication.get().getDataStoreProvider(),
                getStorageKey(),
                ShopeeApplication.get().getAppComponent().migrationDataStore()
        ));
    }

    public static String getStorageKey() {
        return "order_list_" + UserStore2.getInstance().userId().get(-1);
    }

    private List<Long> read(String key) {
        StringDataField field = new StringDataField(mDataStore, key, "[]");
        List<Long> list = GSON.fromJson(field.getValue(), LIST_TYPE);
        return list != null ? list : new ArrayList<Long>();
    }

    private void write(String key, List<Long> ids) {
        new StringDataField(mDataStore, key, "[]").setValue(GSON.toJson(ids, LIST_TYPE));
    }

    /** Adds ids at the end of a list, skipping ids already in it (a later page may repeat one). */
    private void append(String key, List<Long> ids) {
        List<Long> list = read(key);
        for (Long id : ids) {
            if (!list.contains(id)) {
                list.add(id);
            }
        }
        write(key, list);
    }

    private static String sellerKey(int buyerUserId) {
        return "seller_orders_of_user_" + buyerUserId;
    }

    private static String buyerKey(int shopId) {
        return "buyer_orders_of_shop_" + shopId;
    }

    // Folder lists

    public List<Long> getOrderList(OrderKey key) {
        return read(key.getKey());
    }

    /** Replaces the list (the first page arrived). */
    public void setOrderList(OrderKey key, List<Long> orderIds) {
        write(key.getKey(), new ArrayList<>(orderIds));
    }

    /** Adds a later page to the list. */
    public void appendOrderList(OrderKey key, List<Long> orderIds) {
        append(key.getKey(), orderIds);
    }

    /** Puts the order at the top of the list, once. */
    public void addToList(OrderKey key, long orderId) {
        List<Long> list = read(key.getKey());
        if (!list.contains(orderId)) {
            list.add(0, orderId);
            write(key.getKey(), list);
        }
    }

    /** Takes the order out of every folder of one side (my purchases or my sales). */
    public void removeFromAllLists(boolean myPurchase, long orderId) {
        for (int folder : OrderFolderTypes.ALL) {
            String key = new OrderKey(myPurchase, folder).getKey();
            List<Long> list = read(key);
            if (list.remove(Long.valueOf(orderId))) {
                write(key, list);
            }
        }
    }

    /** Same as {@link #removeFromAllLists}. */
    public void remove(boolean myPurchase, long orderId) {
        removeFromAllLists(myPurchase, orderId);
    }

    // Lists of one counterpart

    /** My shop's orders from one buyer. */
    public List<Long> getUserOrderIds(int buyerUserId) {
        return read(sellerKey(buyerUserId));
    }

    public void setSellerOrderList(int buyerUserId, List<Long> orderIds) {
        write(sellerKey(buyerUserId), new ArrayList<>(orderIds));
    }

    public void appendSellerOrderList(int buyerUserId, List<Long> orderIds) {
        append(sellerKey(buyerUserId), orderIds);
    }

    /** My purchases from one shop. */
    public List<Long> getOrderIds(int shopId) {
        return read(buyerKey(shopId));
    }

    public void setBuyerOrderList(int shopId, List<Long> orderIds) {
        write(buyerKey(shopId), new ArrayList<>(orderIds));
    }

    public void appendBuyerOrderList(int shopId, List<Long> orderIds) {
        append(buyerKey(shopId), orderIds);
    }
}
