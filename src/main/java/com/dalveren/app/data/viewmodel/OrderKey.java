package com.dalveren.app.data.viewmodel;

import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.manager.LoginSessionManager;

/**
 * Names one order list of the logged-in user: the side (my purchases or my shop's sales) and the
 * folder (the order list type, see OrderFolderTypes). Stores keep one list of order ids per key.
 */
public class OrderKey {
    private final boolean myPurchase;
    private final int folder;

    public OrderKey(boolean myPurchase, int folder) {
        this.myPurchase = myPurchase;
        this.folder = folder;
    }

    /** The list an order belongs to: my purchase when I am its buyer, in its list type's folder. */
    public OrderKey(DBOrderDetail order) {
        this(LoginSessionManager.isCurrentUserId(order.getUserId()), order.getListType());
    }

    public boolean isMyPurchase() {
        return myPurchase;
    }

    public int getFolder() {
        return folder;
    }

    /** The storage key of the list, e.g. "order_list_buyer_9". */
    public String getKey() {
        return "order_list_" + (myPurchase ? "buyer" : "seller") + "_" + folder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderKey)) {
            return false;
        }
        OrderKey that = (OrderKey) o;
        return myPurchase == that.myPurchase && folder == that.folder;
    }

    @Override
    public int hashCode() {
        return (myPurchase ? 31 : 0) + folder;
    }

    @Override
    public String toString() {
        return getKey();
    }
}
