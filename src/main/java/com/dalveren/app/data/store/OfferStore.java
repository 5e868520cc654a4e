/*
 * Reads and writes chat offers through the offer DAO taken from SPDatabaseManager. A batch lookup
 * returns its offers in the order of the ids the caller asked for.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.database.orm.dao.OfferDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferStore {

    private OfferDao offerDao;

    OfferStore() {
        offerDao = SPDatabaseManager.getInstance().getOfferDao();
    }

    public DBOffer getById(long itemId) {
        return offerDao.findById(itemId);
    }

    public List<DBOffer> getByKey(long userId) {
        return offerDao.findByItemId(userId);
    }

    /**
     * Offers are first indexed by offer id and then emitted by walking offerIds. The result
     * therefore follows the requested order and leaves out ids the DAO did not return. For ids [7,
     * 3, 9] with only 3 and 7 found, the result is [offer 7, offer 3]. An id repeated in offerIds
     * yields the same offer twice.
     */
    public List<DBOffer> getByIds(List<Long> offerIds) {
        List<DBOffer> offers = offerDao.findByOfferIds(offerIds);
        Map<Long, DBOffer> pairs = new HashMap<>();
        for (DBOffer offer : offers) {
            pairs.put(offer.getOfferId(), offer);
        }
        List<DBOffer> sortedList = new ArrayList<>();
        for (Long id : offerIds) {
            if (pairs.containsKey(id)) {
                sortedList.add(pairs.get(id));
            }
        }

        return sortedList;
    }

    public void save(List<DBOffer> offers) {
        offerDao.saveBatch(offers);
    }
}
