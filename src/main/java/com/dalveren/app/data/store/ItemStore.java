package com.dalveren.app.data.store;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBItemDetail;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.dao.ItemDetailDao;
import com.dalveren.app.database.orm.dao.ItemSnapshotDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items (products) and item snapshots (an item as it was when ordered or offered) in the local
 * database.
 */
public class ItemStore {
    private static volatile ItemStore instance;

    private final ItemDetailDao itemDao;
    private final ItemSnapshotDao snapshotDao;

    public ItemStore() {
        this(SPDatabaseManager.getInstance().getItemDetailDao(), SPDatabaseManager.getInstance().getItemSnapshotDao());
    }

    ItemStore(ItemDetailDao itemDao, ItemSnapshotDao snapshotDao) {
        this.itemDao = itemDao;
        this.snapshotDao = snapshotDao;
    }

    public static ItemStore getInstance() {
        ItemStore store = instance;
        if (store == null) {
            synchronized (ItemStore.class) {
                store = instance;
                if (store == null) {
                    store = new ItemStore();
                    instance = store;
                }
            }
        }
        return store;
    }

    /** The item with this id, or null. */
    public DBItemDetail getItemDetail(long itemId) {
        return itemDao.findById(itemId);
    }

    /** The items with these ids, in the order of the ids; ids with no stored item are left out. */
    public List<DBItemDetail> getItems(List<Long> itemIds) {
        List<DBItemDetail> result = new ArrayList<>();
        if (itemIds == null || itemIds.isEmpty()) {
            return result;
        }
        Map<Long, DBItemDetail> byId = new HashMap<>();
        for (DBItemDetail item : itemDao.findByIds(itemIds)) {
            byId.put(item.getItemId(), item);
        }
        for (Long id : itemIds) {
            DBItemDetail item = byId.get(id);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The user's own stored items in the order of this item list type (as the item list answers
     * keep it in {@link ProductListStore}); items not stored are left out.
     */
    public List<DBItemDetail> getItemsForType(int type) {
        return getItems(ShopeeApplication.get().getComponent().productListStore().getTypeItemIds(type));
    }

    /** Removes the item (after the seller deleted it); a null id does nothing. */
    public void deleteItem(Long itemId) {
        if (itemId != null) {
            itemDao.deleteById(itemId);
        }
    }

    public void saveItems(List<DBItemDetail> items) {
        itemDao.saveAll(items);
    }

    /** The snapshot with this id, or null. */
    public DBItemSnapShot getSnapshot(long snapshotId) {
        return snapshotDao.findById(snapshotId);
    }

    /** Same as {@link #getSnapshot(long)}. */
    public DBItemSnapShot getItemSnapshot(long snapshotId) {
        return snapshotDao.findById(snapshotId);
    }

    public void saveSnapshot(DBItemSnapShot snapshot) {
        snapshotDao.save(snapshot);
    }
}
