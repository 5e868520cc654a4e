/*
 * Gathers what an offer popup shows into one flat set of fields, from either a chat offer message
 * or an offer history entry. The message constructor copies every field across as given. The
 * history constructor takes ids, quantity and offer price from the offer. It takes the descriptive
 * fields from the item snapshot when there is one, otherwise from the live item detail. Nothing
 * changes after construction; the getters only read.
 */
package com.dalveren.app.ui.chat2.popup;

import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;

public class OfferPopupData {

    private int quantity;
    private long price;
    private String currency;
    private long itemId;
    private int shopId;
    private long modelId;
    private long offerId;
    private String itemName;
    private String modelName;
    private long priceBeforeDiscount;
    private long originalPrice;
    private String imageUrl;
    
    /**
     * The offer itself, kept alongside the copied fields and returned by getOffer.
     */
    private VMOffer offer;

    public OfferPopupData(ChatOfferMessage offer) {
        this.quantity = offer.getQuantity();
        this.price = offer.getPrice();
        this.currency = offer.getCurrency();
        this.itemId = offer.getItemId();
        this.shopId = offer.getShopId();
        this.modelId = offer.getModelId();
        this.offerId = offer.getOfferId();
        this.itemName = offer.getItemName();
        this.modelName = offer.getModelName();
        this.priceBeforeDiscount = offer.getPriceBeforeDiscount();
        this.originalPrice = offer.getOriginalPrice();
        this.imageUrl = offer.getImageUrl();

        this.offer = offer.getOffer();
    }
    
    /**
     * When the entry has neither a snapshot nor item detail, currency, names and image stay null
     * and both list prices stay 0.
     */
    public OfferPopupData(VMOfferHistory offer) {
        this.offer = offer.getOffer();
        // Quantity is the offer's buy count and price is the offered price. originalPrice is
        // separate and comes from the item or model below.
        this.quantity = this.offer.getBuyCount();
        this.price = this.offer.getOfferPrice();
        this.modelId = this.offer.getModelid();
        this.shopId = this.offer.getShopid();
        itemId = this.offer.getItemid();
        this.modelId = this.offer.getModelid();
        this.offerId = this.offer.getOfferid();
        // A snapshot wins over item detail: this branch runs only when no snapshot exists.
        if (offer.getSnapshot() == null && offer.getItemDetail() != null) {
            ItemDetail item = offer.getItemDetail();
            this.currency = item.getCurrency();
            this.itemName = item.getItemName();
            this.modelName = item.getModelName(this.modelId);
            // A positive modelId selects model-level prices by matching id. If no model matches or
            // the list is null, both prices stay 0. For example, modelId 12 among models 10 and 12
            // takes model 12's prices, while modelId 0 takes the item's own prices.
            if (this.modelId > 0) {
                if (item.getModelDetails() != null) {
                    for (ModelDetail model : item.getModelDetails()) {
                        if (model.getModelId() == modelId) {
                            this.originalPrice = model.getPrice();
                            this.priceBeforeDiscount = model.getPriceBeforeDiscount();
                            break;
                        }
                    }
                }
            } else {
                this.originalPrice = item.getPrice();
                this.priceBeforeDiscount = item.getPriceBeforeDiscount();
            }
            // Only the first entry of the comma-separated image list is used, joined to a fixed
            // base address. For images "a,b", the address ends in a.
            this.imageUrl = "https://cdn.example/file/" + item.getImages().split(",")[0];

        } else if (offer.getSnapshot() != null) {
            ItemSnapshotInfo snapshotInfo = offer.getSnapshot();
            this.currency = snapshotInfo.getCurrency();
            this.itemName = snapshotInfo.getItemName();
            this.modelName = snapshotInfo.getModelName();
            // Same model lookup as the item-detail branch, but over the snapshot's models.
            if (this.modelId > 0) {
                if (snapshotInfo.getModels() != null) {
                    for (ModelDetail model : snapshotInfo.getModels()) {
                        if (model.getModelId() == modelId) {
                            this.originalPrice = model.getPrice();
                            this.priceBeforeDiscount = model.getPriceBeforeDiscount();
                            break;
                        }
                    }
                }
            } else {
                this.originalPrice = snapshotInfo.getPrice();
                this.priceBeforeDiscount = snapshotInfo.getPriceBeforeDiscount();
            }
            // Same first-image rule as above, applied to the snapshot.
            this.imageUrl = "https://cdn.example/file/" + snapshotInfo.getImages().split(",")[0];
        }
    }
    
    public int getQuantity() {
        return quantity;
    }

    public long getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public long getItemId() {
        return itemId;
    }

    public int getShopId() {
        return shopId;
    }

    public long getModelId() {
        return modelId;
    }

    public long getOfferId() {
        return offerId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getModelName() {
        return modelName;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public VMOffer getOffer() {
        return offer;
    }
}
