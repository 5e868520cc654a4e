package com.dalveren.bke.lib.data.user.constant;

/** How the login screen signs in: phone and password, quick (fingerprint) or PIN. */
public enum LoginType {
    NORMAL,
    QUICK,
    PIN
}
