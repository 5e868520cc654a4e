/*
 * Computes thirty-two String constants through StringGuard.decrypt, one hex literal and one key
 * per field, when the class initializes. Entries 01 to 10 carry four hex digits and 11 to 32 carry
 * six. The values are set once, in declaration order, and are then read as ordinary static fields.
 */
package com.dalveren.spspdt.config;

import com.dalveren.sdk.spspdt.StringGuard;

/**
 * String constants decoded through StringGuard when the class is loaded.
 */
public class TertiaryStringTable {
    /**
     * Reading any field here, even only tertiaryString01, initializes the class and so runs all
     * thirty-two decrypt calls first.
     */
    public static final String tertiaryString01 = StringGuard.decrypt("7F7F", "0OOOO0o0O");

    public static final String tertiaryString02 = StringGuard.decrypt("2001", "o0O0OoooO");

    public static final String tertiaryString03 = StringGuard.decrypt("205D", "ooo0oOooo");

    public static final String tertiaryString04 = StringGuard.decrypt("7F7C", "0Oo0Oo0O0");

    public static final String tertiaryString05 = StringGuard.decrypt("2004", "o0o0oOo0o");

    public static final String tertiaryString06 = StringGuard.decrypt("2005", "o0Ooo00OO");

    public static final String tertiaryString07 = StringGuard.decrypt("0006", "O0oooO00O");

    public static final String tertiaryString08 = StringGuard.decrypt("7F58", "0o00oOO0O");

    public static final String tertiaryString09 = StringGuard.decrypt("7F08", "0000oooOO");

    public static final String tertiaryString10 = StringGuard.decrypt("0009", "O0ooO0O00");

    /**
     * The six-digit literals start here; each call still takes its own key, so a literal and its
     * key move together when an entry is edited.
     */
    public static final String tertiaryString11 = StringGuard.decrypt("20015F", "o0oo00OO0");

    public static final String tertiaryString12 = StringGuard.decrypt("005E5E", "OoooooooO");

    public static final String tertiaryString13 = StringGuard.decrypt("007E5D", "OOo0O0ooo");

    public static final String tertiaryString14 = StringGuard.decrypt("00015C", "O0ooO0o0O");

    public static final String tertiaryString15 = StringGuard.decrypt("207E7B", "oOOoO0OO0");

    public static final String tertiaryString16 = StringGuard.decrypt("007E5A", "OOoo000o0");

    public static final String tertiaryString17 = StringGuard.decrypt("7F5E59", "0ooO0OOoO");

    public static final String tertiaryString18 = StringGuard.decrypt("007E58", "OOoOoOOoO");

    public static final String tertiaryString19 = StringGuard.decrypt("007E57", "OOoooo000");

    public static final String tertiaryString20 = StringGuard.decrypt("200109", "o00o00000");

    /**
     * A decrypt call that fails anywhere leaves every field of this class unreadable, since the
     * exception aborts class initialization.
     */
    public static final String tertiaryString21 = StringGuard.decrypt("007D5F", "OOooOoOOo");

    public static final String tertiaryString22 = StringGuard.decrypt("00027E", "O0Ooooooo");

    public static final String tertiaryString23 = StringGuard.decrypt("20025D", "o0oO0oO00");

    public static final String tertiaryString24 = StringGuard.decrypt("200203", "o00oo0OO0");

    public static final String tertiaryString25 = StringGuard.decrypt("20027B", "o0O00oo0o");

    public static final String tertiaryString26 = StringGuard.decrypt("00025A", "O0o0OO0oo");

    public static final String tertiaryString27 = StringGuard.decrypt("205D06", "oo000Oo0o");

    public static final String tertiaryString28 = StringGuard.decrypt("000258", "O0oOoo0O0");

    public static final String tertiaryString29 = StringGuard.decrypt("205D57", "oooOo0ooo");

    public static final String tertiaryString30 = StringGuard.decrypt("7F5D56", "0ooooo00O");

    public static final String tertiaryString31 = StringGuard.decrypt("7F5C7F", "0oOO0o0Oo");

    /**
     * Being non-constant, these values cannot feed switch case labels; a new entry after this one
     * extends the initializer by one more call.
     */
    public static final String tertiaryString32 = StringGuard.decrypt("7F035E", "00o0O00oO");

}
