package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.dao.CheckoutItemDao;

import java.util.List;

/**
 * The checkouts (unpaid orders) of the user in the local database: saved from the unpaid-order
 * list, read by the order lists, dropped when paid.
 */
public class ChatCacheStore {
    private final CheckoutItemDao checkoutItemDao;

    public ChatCacheStore() {
        this(SPDatabaseManager.getInstance().getCheckoutItemDao());
    }

    ChatCacheStore(CheckoutItemDao checkoutItemDao) {
        this.checkoutItemDao = checkoutItemDao;
    }

    /** The checkout with this id, or null. */
    public DBCheckoutItem getCheckoutItem(long checkoutId) {
        return checkoutItemDao.findById(checkoutId);
    }

    public void saveCheckouts(List<DBCheckoutItem> checkouts) {
        checkoutItemDao.saveBatch(checkouts);
    }

    public void remove(long checkoutId) {
        checkoutItemDao.deleteById(checkoutId);
    }
}
