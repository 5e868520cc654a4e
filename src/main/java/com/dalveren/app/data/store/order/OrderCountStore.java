package com.dalveren.app.data.store.order;

import com.dalveren.app.data.viewmodel.order.BuyerOrderCountItem;
import com.dalveren.app.data.viewmodel.order.SellerOrderCountItem;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.IntDataField;
import com.dalveren.app.util.datastore.ObjectDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

/** The order counts per status shown on the buyer's and the seller's order tabs, and the group-buy counts. */
public class OrderCountStore extends BaseDataStore {
    private final ObjectDataField<BuyerOrderCountItem> buyerCount;
    private final ObjectDataField<SellerOrderCountItem> sellerCount;
    private final IntDataField groupBuyUnpaid;
    private final IntDataField groupBuyOngoing;

    public OrderCountStore(DataStore store) {
        super(store);
        buyerCount = new ObjectDataField<>(store, "buyer_order_count", "{}",
                new TypeToken<BuyerOrderCountItem>() { });
        sellerCount = new ObjectDataField<>(store, "seller_order_count", "{}",
                new TypeToken<SellerOrderCountItem>() { });
        groupBuyUnpaid = new IntDataField(store, "group_buy_unpaid_count", 0);
        groupBuyOngoing = new IntDataField(store, "group_buy_ongoing_count", 0);
    }

    public BuyerOrderCountItem getBuyerOrderCount() {
        return buyerCount.getValue();
    }

    public void setBuyerOrderCount(BuyerOrderCountItem count) {
        buyerCount.setValue(count);
    }

    public SellerOrderCountItem getSellerOrderCount() {
        return sellerCount.getValue();
    }

    public void setSellerOrderCount(SellerOrderCountItem count) {
        sellerCount.setValue(count);
    }

    public void setGroupBuyUnpaidCount(int count) {
        groupBuyUnpaid.setValue(count);
    }

    public void setGroupBuyOngoingCount(int count) {
        groupBuyOngoing.setValue(count);
    }
}
