package com.dalveren.bke.lib.toolkit.user;

/**
 * State of the linked shop account, with the code the bank server takes.
 */
public enum ShopeeUserStatus {
    DELETED(0),
    NORMAL(1),
    BANNED(2),
    FROZEN(3);

    private final int value;

    ShopeeUserStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
