package com.dalveren.shopeepaysdk.auth;

public final class PromptCodes {

    /**
     * TITLE, MESSAGE and BUTTON are 0x7A110000 through 0x7A110002 in group 0x7A11.
     */
    public static final int PROMPT_CODE_TITLE = (0x7A11 << 16);


    public static final int PROMPT_CODE_MESSAGE = (0x7A11 << 16) | 1;


    public static final int PROMPT_CODE_BUTTON = (0x7A11 << 16) | 2;
}
