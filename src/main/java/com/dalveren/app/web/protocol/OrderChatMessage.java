/*
 * Order chat request: shop, user and order ids and an entry value, read through getters.
 */
package com.dalveren.app.web.protocol;

public class OrderChatMessage {
    int shopID;
    int userID;
    long orderID;
    int entry;

    public int getShopID() {
        return shopID;
    }

    public int getUserID() {
        return userID;
    }

    public long getOrderID() {
        return orderID;
    }

    public int getEntry(){
        return entry;
    }

}
