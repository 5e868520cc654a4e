package com.dalveren.app.data.viewmodel.chatP2P;

import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;

/**
 * An offer as the chat screens show it. Status: 1 pending, 2 accepted, 3 rejected, 4 cancelled.
 */
public class VMOffer {
    private long offerid;
    private int shopid;
    private long itemid;
    private long modelid;
    private int buyerUserid;
    private int sellerUserid;
    private int offerStatus;
    private int buyCount;
    private long offerPrice;
    private long offerPriceBeforeTax;
    private long taxValue;

    public static void map(DBOffer dbOffer, VMOffer vmOffer) {
        vmOffer.offerid = dbOffer.getOfferId();
        vmOffer.shopid = dbOffer.getShopId();
        vmOffer.itemid = dbOffer.getItemId();
        vmOffer.modelid = dbOffer.getModelId();
        vmOffer.buyerUserid = dbOffer.getUserId();
        vmOffer.sellerUserid = dbOffer.getSellerUserId();
        vmOffer.offerStatus = dbOffer.getStatus();
        vmOffer.buyCount = dbOffer.getBuyCount();
        vmOffer.offerPrice = dbOffer.getPrice();
        vmOffer.offerPriceBeforeTax = dbOffer.getPriceBeforeTax();
        vmOffer.taxValue = dbOffer.getTaxValue();
    }

    public long getOfferid() {
        return offerid;
    }

    public int getShopid() {
        return shopid;
    }

    public long getItemid() {
        return itemid;
    }

    public long getModelid() {
        return modelid;
    }

    public int getBuyerUserid() {
        return buyerUserid;
    }

    public int getSellerUserid() {
        return sellerUserid;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public long getOfferPrice() {
        return offerPrice;
    }

    public long getOfferPriceBeforeTax() {
        return offerPriceBeforeTax;
    }

    public long getTaxValue() {
        return taxValue;
    }

    /**
     * The server states a price before tax only where tax applies to the offer.
     */
    public boolean isTaxApplicable() {
        return offerPriceBeforeTax > 0;
    }
}
