package com.dalveren.shopeepaysdk.auth;

public final class PromptCodes {

    /**
     * Keyboard layouts (R.xml) of the secure keyboard: TITLE letters, MESSAGE digits, BUTTON
     * symbols.
     */
    public static final int PROMPT_CODE_TITLE = R.xml.spay_keyboard_letters;


    public static final int PROMPT_CODE_MESSAGE = R.xml.spay_keyboard_digits;


    public static final int PROMPT_CODE_BUTTON = R.xml.spay_keyboard_symbols;
}
