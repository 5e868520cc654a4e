package com.dalveren.bke.lib.data.user.constant;

/** Which one-time credential the bank issued: a one-time password or a one-time PIN. */
public enum OneTimeType {
    ONETIMEPASSWORD,
    ONETIMEPIN
}
