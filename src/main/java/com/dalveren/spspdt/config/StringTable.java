/*
 * Computes sixty-four String constants at class initialization, each from a hex literal and a key
 * handed to StringGuard.decrypt. Entries 01 to 10 use four-digit literals and 11 to 64 six-digit
 * ones. No field is a compile-time constant, so the first access to any of them initializes the
 * class and runs all sixty-four calls in declaration order. Later reads return the stored values
 * without calling decrypt again.
 */
package com.dalveren.spspdt.config;

import com.dalveren.sdk.spspdt.StringGuard;

/**
 * String constants decoded through StringGuard when the class is loaded.
 */
public final class StringTable {
    /**
     * The JVM initializes a class once under its own lock, so threads that touch this table during
     * startup wait until every field is set and then all see the same values.
     */
    public static final String stringConstant01 = StringGuard.decrypt("1C7F", "OOo00OOo0");

    public static final String stringConstant02 = StringGuard.decrypt("1C01", "O0ooo00Oo");

    public static final String stringConstant03 = StringGuard.decrypt("1C02", "O0oO0oo00");

    public static final String stringConstant04 = StringGuard.decrypt("1C5C", "Oo00OO00o");

    public static final String stringConstant05 = StringGuard.decrypt("1C7B", "OOo0OOoO0");

    public static final String stringConstant06 = StringGuard.decrypt("3C7A", "oOOooO0Oo");

    public static final String stringConstant07 = StringGuard.decrypt("6306", "00Oo000Oo");

    public static final String stringConstant08 = StringGuard.decrypt("3C78", "oOoo0oOoO");

    public static final String stringConstant09 = StringGuard.decrypt("3C57", "oooo0000O");

    public static final String stringConstant10 = StringGuard.decrypt("6356", "0ooo0OOoo");

    /**
     * From here on the literals grow to six digits; keep each literal beside its own key when
     * editing, since moving a key to another line changes what decrypt receives for both entries.
     */
    public static final String stringConstant11 = StringGuard.decrypt("3C5E5F", "ooooOoo0o");

    public static final String stringConstant12 = StringGuard.decrypt("3C017E", "o0OOO0oOO");

    public static final String stringConstant13 = StringGuard.decrypt("1C7E5D", "OOo0o00oo");

    public static final String stringConstant14 = StringGuard.decrypt("1C017C", "O0O0O0o0O");

    public static final String stringConstant15 = StringGuard.decrypt("3C5E7B", "ooOOoOo0O");

    public static final String stringConstant16 = StringGuard.decrypt("3C0105", "o0000O000");

    public static final String stringConstant17 = StringGuard.decrypt("3C7E79", "oOO0OOO0O");

    public static final String stringConstant18 = StringGuard.decrypt("3C7E78", "oOO0oo0Oo");

    public static final String stringConstant19 = StringGuard.decrypt("1C0157", "O0oOOOoo0");

    public static final String stringConstant20 = StringGuard.decrypt("1C7E56", "OOoOoo0OO");

    /**
     * These fields cannot serve as switch case labels or annotation values, which Java accepts
     * only for compile-time constants; compare them with equals instead.
     */
    public static final String stringConstant21 = StringGuard.decrypt("635D5F", "0ooooOOO0");

    public static final String stringConstant22 = StringGuard.decrypt("1C0201", "O000oO0OO");

    public static final String stringConstant23 = StringGuard.decrypt("1C027D", "O0OooOo00");

    public static final String stringConstant24 = StringGuard.decrypt("635D7C", "0oOo00O00");

    public static final String stringConstant25 = StringGuard.decrypt("1C7D7B", "OOOOOO0O0");

    public static final String stringConstant26 = StringGuard.decrypt("1C5D5A", "OooOO0OoO");

    public static final String stringConstant27 = StringGuard.decrypt("630206", "000OOo0oO");

    public static final String stringConstant28 = StringGuard.decrypt("3C0207", "o0000O0OO");

    public static final String stringConstant29 = StringGuard.decrypt("3C0208", "o000oO00O");

    public static final String stringConstant30 = StringGuard.decrypt("1C0209", "O00oo0oO0");

    /**
     * The values are computed here rather than copied into callers, so a changed literal or key
     * reaches every reader without recompiling them, unlike the int constants of NumericConfig.
     */
    public static final String stringConstant31 = StringGuard.decrypt("637C5F", "0OoOoOO00");

    public static final String stringConstant32 = StringGuard.decrypt("635C7E", "0oOO0O0o0");

    public static final String stringConstant33 = StringGuard.decrypt("1C037D", "O0OoOo000");

    public static final String stringConstant34 = StringGuard.decrypt("3C7C03", "oO0oO0oo0");

    public static final String stringConstant35 = StringGuard.decrypt("3C5C7B", "ooOO0OOo0");

    public static final String stringConstant36 = StringGuard.decrypt("1C5C5A", "Oooo000oO");

    public static final String stringConstant37 = StringGuard.decrypt("1C7C79", "OOOoO0oO0");

    public static final String stringConstant38 = StringGuard.decrypt("1C7C07", "OO00O0Oo0");

    public static final String stringConstant39 = StringGuard.decrypt("1C5C08", "Oo0Oo0OOO");

    public static final String stringConstant40 = StringGuard.decrypt("1C0309", "O000oOOo0");

    /**
     * A decrypt call that throws stops the initializer at that line, and the whole table becomes
     * unusable: even fields above it, such as stringConstant01, cannot be read afterwards.
     */
    public static final String stringConstant41 = StringGuard.decrypt("1C0400", "O000OoO00");

    public static final String stringConstant42 = StringGuard.decrypt("635B5E", "0oo0OoooO");

    public static final String stringConstant43 = StringGuard.decrypt("3C7B5D", "oOoO0OoOo");

    public static final String stringConstant44 = StringGuard.decrypt("3C7B7C", "oOO0O0OO0");

    public static final String stringConstant45 = StringGuard.decrypt("1C7B04", "OO00OO0o0");

    public static final String stringConstant46 = StringGuard.decrypt("3C5B05", "oo0oooooO");

    public static final String stringConstant47 = StringGuard.decrypt("3C7B59", "oOo0OOoOo");

    public static final String stringConstant48 = StringGuard.decrypt("3C7B58", "oOoo0o0oo");

    public static final String stringConstant49 = StringGuard.decrypt("637B08", "0O0OO00oO");

    public static final String stringConstant50 = StringGuard.decrypt("635B76", "0oO0ooo0o");

    /**
     * No initializer here reads another field of this table, so none depends on an earlier line
     * having been set; order only fixes the sequence of decrypt calls.
     */
    public static final String stringConstant51 = StringGuard.decrypt("3C7A00", "oO0oOoO0O");

    public static final String stringConstant52 = StringGuard.decrypt("637A01", "0O0000o00");

    public static final String stringConstant53 = StringGuard.decrypt("3C7A02", "oO0O00o00");

    public static final String stringConstant54 = StringGuard.decrypt("635A7C", "0oOOOoOoo");

    public static final String stringConstant55 = StringGuard.decrypt("1C0504", "O000Oo00O");

    public static final String stringConstant56 = StringGuard.decrypt("635A5A", "0ooO000oO");

    public static final String stringConstant57 = StringGuard.decrypt("3C7A06", "oO0oOOO0O");

    public static final String stringConstant58 = StringGuard.decrypt("1C0558", "O0ooOOOoO");

    public static final String stringConstant59 = StringGuard.decrypt("3C0508", "o00OOO0o0");

    public static final String stringConstant60 = StringGuard.decrypt("3C5A76", "ooO0O00oo");

    public static final String stringConstant61 = StringGuard.decrypt("63797F", "0OOo00OoO");

    public static final String stringConstant62 = StringGuard.decrypt("63595E", "0ooOo0o0o");

    public static final String stringConstant63 = StringGuard.decrypt("3C067D", "o0OOO00o0");

    /**
     * Each entry added after this one adds one more decrypt call to class initialization; the
     * numbers are only name suffixes, so a new entry needs a new name and existing names must stay
     * for their callers.
     */
    public static final String stringConstant64 = StringGuard.decrypt("635709", "0o0O0ooOo");

}
