/*
 * Computes fifteen String constants, each by passing a hex literal and a nine-character key to
 * StringGuard.decrypt. Entries 01 to 10 carry four hex digits and 11 to 15 carry six. The
 * initializers run once, in declaration order, when the class is first initialized.
 */
package com.dalveren.spspdt.config;

import com.dalveren.sdk.spspdt.StringGuard;

/**
 * String constants decoded through StringGuard when the class is loaded.
 */
public final class SecondaryStringTable {
    /**
     * If any decrypt call throws, class initialization fails: the first access raises
     * ExceptionInInitializerError and later ones NoClassDefFoundError.
     */
    public static final String secondaryString01 = StringGuard.decrypt("647F", "0OO000oOO");

    public static final String secondaryString02 = StringGuard.decrypt("647E", "0Oo0OoOo0");

    public static final String secondaryString03 = StringGuard.decrypt("647D", "0O0000Oo0");

    public static final String secondaryString04 = StringGuard.decrypt("645C", "0o0O00OoO");

    public static final String secondaryString05 = StringGuard.decrypt("1B04", "O0O0O0o0o");

    public static final String secondaryString06 = StringGuard.decrypt("645A", "0oo0o0O0o");

    public static final String secondaryString07 = StringGuard.decrypt("3B59", "oo0OOooO0");

    public static final String secondaryString08 = StringGuard.decrypt("6407", "000000oOO");

    public static final String secondaryString09 = StringGuard.decrypt("3B08", "o00OO00Oo");

    public static final String secondaryString10 = StringGuard.decrypt("1B09", "O00oooOo0");

    public static final String secondaryString11 = StringGuard.decrypt("3B5E5F", "ooo000Ooo");

    public static final String secondaryString12 = StringGuard.decrypt("3B5E7E", "ooOoOoooo");

    public static final String secondaryString13 = StringGuard.decrypt("647E7D", "0OO0oooo0");

    public static final String secondaryString14 = StringGuard.decrypt("3B015C", "o0oo0oO0o");

    /**
     * These values are computed here rather than inlined into callers, so a changed literal takes
     * effect without recompiling them.
     */
    public static final String secondaryString15 = StringGuard.decrypt("1B7E5B", "OOoooOo0O");

}
