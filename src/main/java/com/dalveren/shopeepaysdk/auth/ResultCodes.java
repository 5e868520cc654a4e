package com.dalveren.shopeepaysdk.auth;

public final class ResultCodes {

    /**
     * Dimensions (R.dimen): OK is the title bar height, CANCEL the size of a PIN dot cell.
     */
    public static final int RESULT_CODE_OK = R.dimen.spay_title_bar_height;

    public static final int RESULT_CODE_CANCEL = R.dimen.spay_dot_container_size;

}
