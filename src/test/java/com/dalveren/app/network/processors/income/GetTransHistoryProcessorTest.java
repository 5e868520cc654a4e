package com.dalveren.app.network.processors.income;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.data.store.income.TransactionStore;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.database.SPDatabaseHelper;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.dao.OrderDetailDao;
import com.dalveren.app.database.orm.dao.TransactionDao;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.income.GetTransHistoryRequest;
import com.dalveren.protocol.action.ResponseTransHistory;
import com.dalveren.protocol.shop.OrderExtInfo;
import com.dalveren.protocol.shop.TransHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetTransHistoryProcessorTest {

    private final List<Object> posted = new ArrayList<>();

    private void listen(final String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(name + "=" + event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    /** A request of the income list, cached as the list caches it; the server stands in for the link. */
    private static GetTransHistoryRequest request(int tab, int offset) {
        GetTransHistoryRequest request = new GetTransHistoryRequest() {
            @Override
            protected void send() {
            }
        };
        TransientCache.getInstance().putRequest(request);
        request.requestHistory(tab, offset, 15);
        return request;
    }

    private static TransHistory transaction(long orderId, long amount, String customer) {
        return new TransHistory.Builder().orderid(orderId).amount(amount).custom_name(customer).ctime(1700000000).build();
    }

    private static void answer(GetTransHistoryProcessor processor, GetTransHistoryRequest request, int errcode,
            TransHistory... page) throws Exception {
        byte[] bytes = new ResponseTransHistory.Builder().requestid(request.getRequestInfo().getId())
                .errcode(errcode).trans_history(Arrays.asList(page)).build().toByteArray();
        processor.onResponse(bytes, bytes.length);
        processor.finishResponse();
    }

    /**
     * A tab's pages are stored after each other under the tab, a first page replaces the tab's rows,
     * and each reply posts the tab's rows (with their orders' titles) and their sum; an error code
     * posts the failure of the tab.
     */
    @Test
    public void pagesOfATabAreStoredAndPosted() throws Exception {
        SPDatabaseHelper helper = new SPDatabaseHelper(RuntimeEnvironment.getApplication(), "user_7.db", null);
        TransactionDao transactions = new TransactionDao(helper);
        OrderDetailDao orders = new OrderDetailDao(helper);
        DBOrderDetail mug = new DBOrderDetail();
        mug.setOrderId(70L);
        mug.setItemName("mug");
        mug.setExtInfo(new OrderExtInfo.Builder().item_image(Arrays.asList("img1,img2")).build());
        orders.save(mug);
        GetTransHistoryProcessor processor = new GetTransHistoryProcessor(new TransactionStore(transactions, orders));
        final List<List<TransactionItem>> lists = new ArrayList<>();
        EventBus.register("TRANS_HISTORY_LOCAL_LOAD", new EventBusListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onEvent(EventBusEvent event) {
                lists.add(((Pair<Integer, List<TransactionItem>>) event.data).second);
            }
        }, EventBus.BusType.NETWORK_BUS);
        listen("TRANS_HISTORY_SUM_LOAD");
        listen("TRANS_HISTORY_LOAD_FAILED");

        answer(processor, request(0, 0), 0, transaction(71L, 900L, "zoe"));
        answer(processor, request(1, 0), 0, transaction(70L, 500L, "ann"), transaction(0L, 300L, "bob"));
        answer(processor, request(1, 2), 0, transaction(72L, 200L, "cid"));

        assertEquals(3, transactions.findByHisType(1).size());
        List<TransactionItem> tab1 = lists.get(2);
        assertEquals(3, tab1.size());
        assertEquals("ann", tab1.get(0).getCustomerName());
        assertEquals("mug", tab1.get(0).getOrderTitle());
        assertEquals(Arrays.asList("img1"), tab1.get(0).getImage());
        assertEquals(1700000000, tab1.get(0).getTime());
        assertEquals("bob", tab1.get(1).getCustomerName());
        assertEquals(200L, tab1.get(2).getAmount());
        assertEquals(Arrays.asList("TRANS_HISTORY_SUM_LOAD=Pair{0 900}", "TRANS_HISTORY_SUM_LOAD=Pair{1 800}",
                "TRANS_HISTORY_SUM_LOAD=Pair{1 1000}"), posted);

        answer(processor, request(1, 0), 0, transaction(73L, 50L, "dan"));
        assertEquals(1, transactions.findByHisType(1).size());
        assertEquals(1, transactions.findByHisType(0).size());

        posted.clear();
        answer(processor, request(2, 0), 5);
        assertEquals(Arrays.asList("TRANS_HISTORY_LOAD_FAILED=2"), posted);
        helper.close();
    }
}
