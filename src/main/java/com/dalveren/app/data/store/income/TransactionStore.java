package com.dalveren.app.data.store.income;

import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.DBTransaction;
import com.dalveren.app.database.orm.dao.OrderDetailDao;
import com.dalveren.app.database.orm.dao.TransactionDao;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.protocol.shop.OrderExtInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The income lists' transactions in the local database, one history (income tab) each: the pages
 * the server sent for it, in the server's order.
 */
public class TransactionStore {
    /**
     * Row ids of one history start at hisType times this span; within a history a row's id is its
     * place in the server's list, so the histories' rows never share an id and list in order.
     */
    private static final int HISTORY_ID_SPAN = 1 << 24;

    private final TransactionDao transactionDao;
    private final OrderDetailDao orderDetailDao;

    public TransactionStore() {
        this(SPDatabaseManager.getInstance().getTransactionDao(), SPDatabaseManager.getInstance().getOrderDetailDao());
    }

    public TransactionStore(TransactionDao transactionDao, OrderDetailDao orderDetailDao) {
        this.transactionDao = transactionDao;
        this.orderDetailDao = orderDetailDao;
    }

    /** The row id of the transaction at this place in the history's list. */
    public static int rowId(int hisType, int position) {
        return hisType * HISTORY_ID_SPAN + position;
    }

    /**
     * Saves one page of the history; a first page (offset 0) replaces all the history held, so a
     * refreshed or re-filtered list keeps no rows of the earlier one.
     */
    public void savePage(int hisType, int offset, List<DBTransaction> page) {
        if (offset == 0) {
            transactionDao.removeByHisType(hisType);
        }
        transactionDao.saveAll(page);
    }

    /**
     * The history's transactions as the list shows them, each with the title and images of its
     * order. A transaction whose order is not stored (or that has none) shows without them.
     */
    public List<TransactionItem> getTransactions(int hisType) {
        List<TransactionItem> items = new ArrayList<>();
        for (DBTransaction transaction : transactionDao.findByHisType(hisType)) {
            DBOrderDetail order = orderDetailDao.findById(transaction.getOrderId());
            if (order == null) {
                order = new DBOrderDetail();
                order.setExtInfo(new OrderExtInfo.Builder().build());
            }
            TransactionItem item = new TransactionItem();
            DataMapper.fillTransactionItem(transaction, order, item);
            items.add(item);
        }
        return items;
    }

    /** The sum of the amounts of the history's stored transactions. */
    public long getSum(int hisType) {
        long sum = 0;
        for (DBTransaction transaction : transactionDao.findByHisType(hisType)) {
            sum += transaction.getAmount();
        }
        return sum;
    }
}
