/*
 * Keeps per-user lists of order serial numbers, one JSON-encoded List of Long per OrderKey, in a
 * migrating data store named after the current user id. Each operation opens a StringDataField for
 * the key with "[]" as its default and parses it with Gson. It then changes the list and writes
 * the whole list back.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.OrderFolderTypes;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.DataStoreFactoryKt;
import com.dalveren.app.util.datastore.StringDataField;
import com.dalveren.app.web.WebRegister;

import java.lang.reflect.Type;
import java.util.List;

public class OrderNotiStore extends BaseDataStore {

    /**
     * The storage name comes from the user id at construction time, so each instance stays bound
     * to that user's data.
     */
    public OrderNotiStore() {
        super(DataStoreFactoryKt.createMigratingDataStore(
                ShopeeApplication.get().getDataStoreProvider(),
                getStorageKey(),
                ShopeeApplication.get().getAppComponent().migrationDataStore()
        ));
    }

    private List<Long> parseList(String value) {
        Type listType = new TypeToken<List<Long>>() {
        }.getType();
        return WebRegister.GSON.fromJson(value, listType);
    }

    public static String getStorageKey() {
        // For a user id of 42 the storage name is order_noti_list_42.
        return "order_noti_list_" + String.valueOf(UserStore2.getInstance().userId().get(-1));
    }

    private String toJson(List<Long> value) {
        Type listType = new TypeToken<List<Long>>() {
        }.getType();
        return WebRegister.GSON.toJson(value, listType);
    }

    public void addItem(OrderKey key, long orderSN) {
        StringDataField stringDataField = new StringDataField(mDataStore, key.getKey(), "[]");
        List<Long> list = parseList(stringDataField.getValue());
        // A new serial number goes to the front, so the newest comes first. A number that is
        // already present keeps its position, and the list is still written back.
        if (!list.contains(orderSN)) {
            list.add(0, orderSN);
        }
        stringDataField.setValue(toJson(list));
    }

    public List<Long> getList(OrderKey key) {
        StringDataField stringDataField = new StringDataField(mDataStore, key.getKey(), "[]");
        return parseList(stringDataField.getValue());
    }

    public void removeItem(OrderKey key, long orderSN) {
        StringDataField stringDataField = new StringDataField(mDataStore, key.getKey(), "[]");
        List<Long> list = parseList(stringDataField.getValue());
        // The long argument cannot narrow to remove(int), so it is boxed and remove(Object) is
        // called. This deletes the first element equal to orderSN, not an element at an index.
        list.remove(orderSN);
        stringDataField.setValue(toJson(list));
    }

    public void removeFromAll(boolean isMyPurchase, long orderSN) {
        // Visits every folder type in OrderFolderTypes.ALL on the chosen side (my purchase or not)
        // and removes the number wherever it appears.
        for (int folder : OrderFolderTypes.ALL) {
            OrderKey key = new OrderKey(isMyPurchase, folder);
            StringDataField stringDataField = new StringDataField(mDataStore, key.getKey(), "[]");
            List<Long> list = parseList(stringDataField.getValue());
            list.remove(orderSN);
            stringDataField.setValue(toJson(list));
        }
    }

    public void setList(OrderKey key, List<Long> list) {
        StringDataField stringDataField = new StringDataField(mDataStore, key.getKey(), "[]");
        // Replaces the stored list outright without merging with what was there before.
        stringDataField.setValue(toJson(list));
    }
}
