package com.dalveren.app.data.viewmodel;

/**
 * One ordered item on the rate-order screen, with the rating the buyer picks (1 positive, 0
 * neutral, -1 negative) and the comment written for it.
 */
public class OrderRateItemInfo {
    public static final int RATE_POSITIVE = 1;

    private final OrderItemInfo orderItemInfo;
    private int rate;
    private String comment;

    public OrderRateItemInfo(OrderItemInfo orderItemInfo) {
        this.orderItemInfo = orderItemInfo;
    }

    public OrderItemInfo getOrderItemInfo() {
        return orderItemInfo;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** True for a positive rating. */
    public boolean isRatingGood() {
        return rate == RATE_POSITIVE;
    }
}
