package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the workbench API returns it for the unrated-order reminder; field names match its
 * snake_case keys. buyer_is_rated above 0 means the buyer has rated it.
 */
public class OrderInfoEntity extends BaseBean implements Serializable {

    private long order_id;
    private long shop_id;
    private String title;
    private String image;
    private double paid_amount;
    private int buyer_is_rated;
    private List<OrderItem> items;

    public long getOrder_id() {
        return order_id;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPaid_amount() {
        return paid_amount;
    }

    public int getBuyer_is_rated() {
        return buyer_is_rated;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    /** One product of the order. */
    public static class OrderItem implements Serializable {

        private long item_id;
        private long model_id;

        public long getItem_id() {
            return item_id;
        }

        public long getModel_id() {
            return model_id;
        }
    }
}
