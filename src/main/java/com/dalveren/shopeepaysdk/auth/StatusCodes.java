package com.dalveren.shopeepaysdk.auth;

public final class StatusCodes {

    /**
     * An integer (R.integer): the interval of the loading animation, in ms.
     */
    public static final int STATUS_PENDING = R.integer.spay_loading_frame_interval;
}
