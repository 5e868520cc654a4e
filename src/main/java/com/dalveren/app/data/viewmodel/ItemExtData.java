package com.dalveren.app.data.viewmodel;

/**
 * Extra item data (ban reason and item flag bits), filled by DataMapper.
 */
public class ItemExtData {
    private final String bannedReason;
    private final long flag;

    public ItemExtData(String bannedReason, long flag) {
        this.bannedReason = bannedReason;
        this.flag = flag;
    }

    public String getBannedReason() {
        return bannedReason;
    }

    public long getFlag() {
        return flag;
    }
}
