package com.dalveren.app.data.viewmodel;

/**
 * A view model the screens show, filled by DataMapper.
 */
public class ItemExtData {
    private String bannedReason;
    private long flag;

    public String getBannedReason() {
        return bannedReason;
    }

    public long getFlag() {
        return flag;
    }
}
