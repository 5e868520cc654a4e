package com.dalveren.app.data.viewmodel;

/**
 * One item of an order (model, price, amount) as the order screens show it.
 */
public class OrderItemInfo {
    private String itemImage;
    private String modelName;
    private String itemName;
    private long orderPrice;
    private String currency;
    private long itemPrice;
    private long priceBeforeDiscount;
    private long id;
    private long orderId;
    private int userId;
    private int shopId;
    private long itemId;
    private long modelId;
    private int amount;
    private int status;
    private long chatId;
    private long snapshotId;
    private long modelPrice;
    private long modelPriceBeforeDiscount;

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(long orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(long itemPrice) {
        this.itemPrice = itemPrice;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public long getModelPrice() {
        return modelPrice;
    }

    public void setModelPrice(long modelPrice) {
        this.modelPrice = modelPrice;
    }

    public long getModelPriceBeforeDiscount() {
        return modelPriceBeforeDiscount;
    }

    public void setModelPriceBeforeDiscount(long modelPriceBeforeDiscount) {
        this.modelPriceBeforeDiscount = modelPriceBeforeDiscount;
    }

    /** Bought through an offer made in a chat. */
    public boolean isAnOffer() {
        return chatId > 0;
    }

    /** The item was sold below its price before the discount. */
    public boolean hasPromotion() {
        return priceBeforeDiscount > itemPrice;
    }
}
