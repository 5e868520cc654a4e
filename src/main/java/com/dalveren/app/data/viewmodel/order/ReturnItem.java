package com.dalveren.app.data.viewmodel.order;

/** A return or refund request as the return list shows it: which one, and from which side. */
public class ReturnItem {
    private long returnId;
    private boolean selling;

    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    /** True when the user is the seller of the returned order. */
    public boolean isSelling() {
        return selling;
    }

    public void setSelling(boolean selling) {
        this.selling = selling;
    }
}
