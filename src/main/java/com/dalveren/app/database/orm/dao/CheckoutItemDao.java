package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;

import java.util.List;
import java.util.concurrent.Callable;

/** The checkouts (unpaid orders) of the user, by checkout id; failures are logged and swallowed. */
public class CheckoutItemDao extends BaseDao<DBCheckoutItem, Long> {
    public CheckoutItemDao(DatabaseHelper helper) {
        super(helper, DBCheckoutItem.class);
    }

    /** Null when no row has this id or the lookup throws. */
    public DBCheckoutItem findById(long checkoutId) {
        try {
            return getDao().queryForId(checkoutId);
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    public void deleteById(long checkoutId) {
        try {
            getDao().deleteById(checkoutId);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    /** Every row is inserted or updated in one batch. */
    public void saveBatch(final List<DBCheckoutItem> items) {
        if (items.isEmpty()) {
            return;
        }
        try {
            final Dao<DBCheckoutItem, Long> dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (DBCheckoutItem item : items) {
                        dao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
