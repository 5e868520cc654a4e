package com.dalveren.app.data.viewmodel.chat;

import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.util.PriceFormatter;

/**
 * An offer made in the chat (type 3): the offered price and quantity for an item or model, the
 * offer's status, and the item shown on the card. The offer itself, as stored, is attached when it
 * is loaded.
 */
public class ChatOfferMessage extends ChatMessage {
    private long offerId;
    private int offerStatus;
    private long price;
    private String currency;
    private int quantity;
    private String itemName;
    private String modelName;
    private long priceBeforeDiscount;
    private long originalPrice;
    private String imageUrl;
    private int myShopId;
    private VMOffer offer;

    /** The offered price per piece with its currency, as shown on the card. */
    public String getPriceString() {
        return PriceFormatter.formatPrice(price, currency);
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getMyShopId() {
        return myShopId;
    }

    public void setMyShopId(int myShopId) {
        this.myShopId = myShopId;
    }

    public VMOffer getOffer() {
        return offer;
    }

    public void setOffer(VMOffer offer) {
        this.offer = offer;
    }
}
