package com.dalveren.sz.sellersupport.chat.data.store;

import java.util.HashMap;
import java.util.Map;

/**
 * One user's voucher claim statuses (voucher key to status), stamped with the time they were
 * written, as VoucherStore keeps them per user id.
 */
public class VoucherStatusData {

    private int userId;
    private long timestamp;
    private Map<String, String> statuses = new HashMap<>();

    public VoucherStatusData(int userId, long timestamp) {
        this.userId = userId;
        this.timestamp = timestamp;
    }

    public int getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void set(String voucherKey, String status) {
        statuses.put(voucherKey, status);
    }

    /** "" when no status is stored for the key. */
    public String getStatus(String voucherKey) {
        String status = statuses == null ? null : statuses.get(voucherKey);
        return status == null ? "" : status;
    }
}
