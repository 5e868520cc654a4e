package com.dalveren.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.dao.OrderDetailDao;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailDaoTest {

    private static DBOrderDetail detail(long orderId, String itemName) {
        DBOrderDetail detail = new DBOrderDetail();
        detail.setOrderId(orderId);
        detail.setItemName(itemName);
        return detail;
    }

    @Test
    public void ordersSavedInABatchAreFoundByIdAndDeletedByIds() {
        SPDatabaseHelper helper = new SPDatabaseHelper(RuntimeEnvironment.getApplication(), "user_1.db", null);
        OrderDetailDao dao = new OrderDetailDao(helper);

        dao.saveBatch(Arrays.asList(detail(11L, "mug"), detail(12L, "lamp")));
        dao.save(detail(12L, "desk lamp"));

        assertEquals(2, dao.findByOrderIds(Arrays.asList(11L, 12L, 13L)).size());
        assertEquals("desk lamp", dao.findById(12L).getItemName());

        dao.deleteByIds(Collections.singletonList(11L));
        assertNull(dao.findById(11L));
        assertEquals(1, dao.findByOrderIds(Arrays.asList(11L, 12L)).size());
        helper.close();
    }
}
