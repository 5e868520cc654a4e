package com.dalveren.app.network.processors.income;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.income.TransactionStore;
import com.dalveren.app.database.orm.bean.DBTransaction;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.income.GetTransHistoryRequest;
import com.dalveren.protocol.action.ResponseTransHistory;
import com.dalveren.protocol.shop.TransHistory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles replies to command 51 (GetTransHistoryRequest, which the income list caches under its
 * id): the page is saved in {@link TransactionStore} under the request's history (the income tab)
 * after the rows fetched before it, then the history's transactions (TRANS_HISTORY_LOCAL_LOAD) and
 * their sum (TRANS_HISTORY_SUM_LOAD) are posted, each paired with the history. A reply with an
 * error code, or a request that failed, posts TRANS_HISTORY_LOAD_FAILED with the history.
 */
public class GetTransHistoryProcessor extends BaseProcessor {

    private TransactionStore store;

    public GetTransHistoryProcessor() {
    }

    public GetTransHistoryProcessor(TransactionStore store) {
        this.store = store;
    }

    private TransactionStore getStore() {
        if (store == null) {
            store = new TransactionStore();
        }
        return store;
    }

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseTransHistory response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseTransHistory.class);
        completeRequest(response.requestid);
        NetworkRequest cached = getRequest(response.requestid);
        // Only the income list asks for a history, and the history and offset come from its request.
        if (!(cached instanceof GetTransHistoryRequest)) {
            return;
        }
        GetTransHistoryRequest request = (GetTransHistoryRequest) cached;
        int hisType = request.getHisType();
        if (response.errcode != null && response.errcode != 0) {
            postFailed(hisType);
            return;
        }

        List<DBTransaction> page = new ArrayList<>();
        if (response.trans_history != null) {
            int position = request.getOffset();
            for (TransHistory transHistory : response.trans_history) {
                DBTransaction transaction = new DBTransaction();
                DataMapper.fillDbTransaction(transHistory, transaction, TransactionStore.rowId(hisType, position++));
                transaction.setHisType(hisType);
                page.add(transaction);
            }
        }
        TransactionStore transactionStore = getStore();
        transactionStore.savePage(hisType, request.getOffset(), page);

        EventBus.post("TRANS_HISTORY_LOCAL_LOAD",
                new EventBusEvent(new Pair<>(hisType, transactionStore.getTransactions(hisType))), EventBus.BusType.NETWORK_BUS);
        EventBus.post("TRANS_HISTORY_SUM_LOAD",
                new EventBusEvent(new Pair<>(hisType, transactionStore.getSum(hisType))), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        NetworkRequest request = getRequest(requestId);
        super.onRequestFailed(requestId);
        if (request instanceof GetTransHistoryRequest) {
            postFailed(((GetTransHistoryRequest) request).getHisType());
        }
    }

    private void postFailed(int hisType) {
        EventBus.post("TRANS_HISTORY_LOAD_FAILED", new EventBusEvent(hisType), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 51;
    }
}
