package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.ListDataField;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.protocol.action.ShopItemId;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The item id lists of the user's product screens: the items in the cart, the items of the offers made
 * to or by a user, each shop's recently viewed items, the items of the chat with each user, and the
 * user's own items in the order of each item list type the server sorts them by (7: last touched).
 */
public class ProductListStore extends BaseDataStore {
    private final ListDataField<Long> cartItemIds;
    private final MapDataField<String, List<Long>> offerItemIds;
    private final MapDataField<String, List<Long>> recentItemIds;
    private final MapDataField<String, List<Long>> chatItemIds;
    private final MapDataField<String, List<Long>> typeItemIds;

    public ProductListStore(DataStore store) {
        super(store);
        cartItemIds = new ListDataField<>(store, "cart_item_ids", new TypeToken<List<Long>>() { });
        offerItemIds = new MapDataField<>(store, "offer_item_ids", new TypeToken<Map<String, List<Long>>>() { });
        recentItemIds = new MapDataField<>(store, "recent_item_ids", new TypeToken<Map<String, List<Long>>>() { });
        chatItemIds = new MapDataField<>(store, "chat_item_ids", new TypeToken<Map<String, List<Long>>>() { });
        typeItemIds = new MapDataField<>(store, "type_item_ids", new TypeToken<Map<String, List<Long>>>() { });
    }

    public void saveCartItemIds(List<Long> itemIds) {
        cartItemIds.setValue(new ArrayList<>(itemIds));
    }

    public List<Long> getCartItemIds() {
        return cartItemIds.getValue();
    }

    /** The items of the offers with {@code userId}, as buyer or as seller. */
    public void saveOfferItemIds(int userId, boolean isSeller, List<Long> itemIds) {
        offerItemIds.put(userId + (isSeller ? "_seller" : "_buyer"), new ArrayList<>(itemIds));
    }

    /** The items of the offers with {@code userId} on one side; empty when none is kept. */
    public List<Long> getOfferItemIds(int userId, boolean isSeller) {
        List<Long> stored = offerItemIds.getValueFor(userId + (isSeller ? "_seller" : "_buyer"));
        return stored != null ? new ArrayList<>(stored) : new ArrayList<Long>();
    }

    public void setRecentItems(int shopId, List<ShopItemId> items) {
        recentItemIds.put(String.valueOf(shopId), itemIds(items));
    }

    /** Appends the next page of a shop's recent items. */
    public void addRecentItems(int shopId, List<ShopItemId> items) {
        List<Long> ids = new ArrayList<>();
        List<Long> stored = recentItemIds.getValueFor(String.valueOf(shopId));
        if (stored != null) {
            ids.addAll(stored);
        }
        ids.addAll(itemIds(items));
        recentItemIds.put(String.valueOf(shopId), ids);
    }

    /** A shop's recent item ids in the order the server gave them; empty when none is kept. */
    public List<Long> getRecentItemIds(int shopId) {
        List<Long> stored = recentItemIds.getValueFor(String.valueOf(shopId));
        return stored != null ? new ArrayList<>(stored) : new ArrayList<Long>();
    }

    public void setChatItems(int userId, List<ShopItemId> items) {
        chatItemIds.put(String.valueOf(userId), itemIds(items));
    }

    /** The items of the chat with a user, latest first; empty when none is kept. */
    public List<Long> getChatItemIds(int userId) {
        List<Long> stored = chatItemIds.getValueFor(String.valueOf(userId));
        return stored != null ? new ArrayList<>(stored) : new ArrayList<Long>();
    }

    /** The user's own item ids in the order of this item list type; empty when none is kept. */
    public List<Long> getTypeItemIds(int type) {
        List<Long> stored = typeItemIds.getValueFor(String.valueOf(type));
        return stored != null ? new ArrayList<>(stored) : new ArrayList<Long>();
    }

    public void setTypeItemIds(int type, List<ShopItemId> items) {
        typeItemIds.put(String.valueOf(type), itemIds(items));
    }

    /** Appends the next page of an item list type. */
    public void addTypeItemIds(int type, List<ShopItemId> items) {
        List<Long> ids = getTypeItemIds(type);
        ids.addAll(itemIds(items));
        typeItemIds.put(String.valueOf(type), ids);
    }

    private static List<Long> itemIds(List<ShopItemId> items) {
        List<Long> ids = new ArrayList<>();
        for (ShopItemId item : items) {
            if (item.itemid != null) {
                ids.add(item.itemid);
            }
        }
        return ids;
    }
}
