package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/**
 * A voucher as the workbench API returns it; field names match its snake_case keys. status
 * "finished" marks an ended voucher; end_time is UTC text ("yyyy-MM-dd'T'HH:mm:ssZ").
 */
public class GetVoucherResponseEntity extends BaseBean implements Serializable {

    private long promotion_id;
    private long shop_id;
    private String voucher_code;
    private String status;
    private boolean claimed;
    private boolean stock_out;
    private String signature;
    private long min_basket_size;
    private String start_time;
    private String end_time;
    private Reward reward;

    public long getPromotion_id() {
        return promotion_id;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getVoucher_code() {
        return voucher_code;
    }

    public String getStatus() {
        return status;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public boolean isStock_out() {
        return stock_out;
    }

    public String getSignature() {
        return signature;
    }

    public long getMin_basket_size() {
        return min_basket_size;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public Reward getReward() {
        return reward;
    }

    /**
     * What the voucher gives: type "coin_cashback" (value is a percentage of coins back) or a
     * discount, whose discount_type "amount" makes value a money amount and otherwise a percentage.
     */
    public static class Reward implements Serializable {

        private String type;
        private String discount_type;
        private double value;

        public String getType() {
            return type;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public double getValue() {
            return value;
        }
    }
}
