/*
 * Looks up and stores offer rows keyed by a long id through the ORMLite Dao from BaseDao. Lookups
 * catch any exception, log it and return null or an empty list; saveBatch writes a whole list
 * inside one batch call.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OfferDao extends BaseDao<DBOffer, Long> {

    public OfferDao(DatabaseHelper helper) {
        super(helper, DBOffer.class);
    }

    /**
     * queryForId looks up the primary key and gives null when no row has this id; a thrown error
     * also ends in null.
     */
    public DBOffer findById(long offerId) {
        try {
            Dao<DBOffer, Long> dao = getDao();
            return dao.queryForId(offerId);
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    /**
     * Builds one WHERE offerId IN (...) query over all the given ids; ids with no row are simply
     * absent from the result, and no orderBy is set, so the order does not follow the list.
     */
    public List<DBOffer> findByOfferIds(List<Long> offerIds) {
        List<DBOffer> result = new ArrayList<>();
        try {
            Dao<DBOffer, Long> dao = getDao();
            result.addAll(dao.queryBuilder().where().in("offerId", offerIds).query());
        } catch (Exception e) {
            Logger2.d(e);
        }
        return result;
    }

    /**
     * Returns every offer whose itemId equals the argument, or an empty list when none match or
     * the query fails.
     */
    public List<DBOffer> findByItemId(long itemId) {
        List<DBOffer> result = new ArrayList<>();
        try {
            Dao<DBOffer, Long> dao = getDao();
            result.addAll(dao.queryBuilder().where().eq("itemId", itemId).query());
        } catch (Exception e) {
            Logger2.d(e);
        }
        return result;
    }

    /**
     * An empty list returns before touching the database; otherwise each offer is inserted or
     * updated by primary key within a single callBatchTasks call.
     */
    public void saveBatch(final List<DBOffer> offers) {
        if (offers.size() <= 0) return;

        try {
            final Dao<DBOffer, Long> dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (DBOffer offer : offers) {
                        dao.createOrUpdate(offer);
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
