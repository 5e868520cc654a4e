package com.dalveren.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.database.orm.dao.OfferDao;
import com.dalveren.protocol.shop.Offer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferDaoTest {

    private static DBOffer offer(long offerId, long itemId, Long priceBeforeTax) {
        DBOffer dbOffer = new DBOffer();
        DBOffer.fromProto(new Offer(offerId, 5, itemId, null, 7, 8, 1, 2, 1000L, "SGD", 0L,
                priceBeforeTax, priceBeforeTax == null ? null : 70L), dbOffer);
        return dbOffer;
    }

    @Test
    public void serverOffersAreStoredFoundAndShownWithTheirTax() {
        SPDatabaseHelper helper = new SPDatabaseHelper(RuntimeEnvironment.getApplication(), "user_2.db", null);
        OfferDao dao = new OfferDao(helper);

        dao.saveBatch(Arrays.asList(offer(1L, 40L, 930L), offer(2L, 40L, null), offer(3L, 41L, null)));
        DBOffer accepted = dao.findById(2L);
        accepted.setStatus(2);
        dao.saveBatch(Collections.singletonList(accepted));

        assertEquals(2, dao.findByItemId(40L).size());
        assertEquals(2, dao.findByOfferIds(Arrays.asList(2L, 3L, 9L)).size());
        VMOffer shown = new VMOffer();
        VMOffer.map(dao.findById(2L), shown);
        assertEquals(2, shown.getOfferStatus());
        assertEquals(0L, shown.getModelid());
        assertFalse(shown.isTaxApplicable());
        VMOffer.map(dao.findById(1L), shown);
        assertTrue(shown.isTaxApplicable());
        assertEquals(70L, shown.getTaxValue());
        assertEquals(7, shown.getBuyerUserid());
        helper.close();
    }
}
