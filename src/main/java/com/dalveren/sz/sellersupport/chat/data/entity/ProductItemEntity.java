/*
 * Serializable bean for one product in the chat: ids, name, image, price as a string, a status
 * code and a stock count. isInvalid is the only logic; the rest are plain accessors.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

public class ProductItemEntity extends BaseBean implements Serializable {

    private long item_id;
    private long shop_id;
    private String name;
    private String image;
    private String price;
    private int status;
    private long stock;

    /**
     * Valid only when status is exactly 1 and stock is above zero. For example, status 1 with
     * stock 0 is invalid, and so is status 2 with stock 5.
     */
    public boolean isInvalid() {
        return getStatus() != 1 || getStock() <= 0;
    }

    public String getImage() {
        return image;
    }

    public long getItem_id() {
        return item_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public long getShop_id() {
        return shop_id;
    }

    public int getStatus() {
        return status;
    }

    public long getStock() {
        return stock;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Takes an int, which widens into the long field.
     */
    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Also takes an int that widens into the long stock field.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }
}
