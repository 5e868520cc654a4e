package com.dalveren.app.data.viewmodel;

import java.util.List;

/**
 * One order of a checkout (shop, items, price) as the checkout screens show it.
 */
public class CheckoutOrderInfo {
    private int shopId;
    private long orderId;
    private int itemCount;
    private List<String> images;
    private int status;
    private long price;
    private String currency;
    private int daysToPay;
    private String sellerAvatar;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getDaysToPay() {
        return daysToPay;
    }

    public void setDaysToPay(int daysToPay) {
        this.daysToPay = daysToPay;
    }

    public String getSellerAvatar() {
        return sellerAvatar;
    }

    public void setSellerAvatar(String sellerAvatar) {
        this.sellerAvatar = sellerAvatar;
    }
}
