package com.dalveren.bke.lib.toolkit.user;

/**
 * The user's card (or base account) number from the last sign-in, kept in memory only and cleared
 * on logout.
 */
public final class CardNumber {

    private static volatile String cardNum = "";

    private CardNumber() {
    }

    public static String getCardNum() {
        return cardNum;
    }

    public static void setCardNum(String number) {
        cardNum = number == null ? "" : number;
    }
}
