package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.protocol.shop.Offer;

/**
 * One row per offer, keyed by the offer id. The user id is the buyer who made the offer.
 */
@DatabaseTable(tableName = "sp_offer")
public class DBOffer {
    @DatabaseField(columnName = "offerId", id = true)
    private long offerId;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "itemId", index = true)
    private long itemId;
    @DatabaseField(columnName = "modelId")
    private long modelId;
    @DatabaseField(columnName = "buyerUserId")
    private int buyerUserId;
    @DatabaseField(columnName = "sellerUserId")
    private int sellerUserId;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "buyCount")
    private int buyCount;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "snapshotId")
    private long snapshotId;
    @DatabaseField(columnName = "priceBeforeTax")
    private long priceBeforeTax;
    @DatabaseField(columnName = "taxValue")
    private long taxValue;

    /**
     * Copies every field of the server's offer into the row; absent fields read as 0, an absent
     * currency as null.
     */
    public static void fromProto(Offer offer, DBOffer dbOffer) {
        dbOffer.offerId = offer.offerid != null ? offer.offerid : 0L;
        dbOffer.shopId = offer.shopid != null ? offer.shopid : 0;
        dbOffer.itemId = offer.itemid != null ? offer.itemid : 0L;
        dbOffer.modelId = offer.modelid != null ? offer.modelid : 0L;
        dbOffer.buyerUserId = offer.buyer_userid != null ? offer.buyer_userid : 0;
        dbOffer.sellerUserId = offer.seller_userid != null ? offer.seller_userid : 0;
        dbOffer.status = offer.offer_status != null ? offer.offer_status : 0;
        dbOffer.buyCount = offer.buy_count != null ? offer.buy_count : 0;
        dbOffer.price = offer.offer_price != null ? offer.offer_price : 0L;
        dbOffer.currency = offer.currency;
        dbOffer.snapshotId = offer.snapshotid != null ? offer.snapshotid : 0L;
        dbOffer.priceBeforeTax = offer.offer_price_before_tax != null ? offer.offer_price_before_tax : 0L;
        dbOffer.taxValue = offer.tax_value != null ? offer.tax_value : 0L;
    }

    public long getOfferId() {
        return offerId;
    }

    public int getShopId() {
        return shopId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public int getUserId() {
        return buyerUserId;
    }

    public int getSellerUserId() {
        return sellerUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public long getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public long getPriceBeforeTax() {
        return priceBeforeTax;
    }

    public long getTaxValue() {
        return taxValue;
    }
}
