package com.dalveren.shopeepaysdk.auth;

public final class EventCodes {

    /**
     * Navigation graphs (R.xml): START is the forgot-PIN flow, FINISH the change-PIN flow.
     */
    public static final int EVENT_CODE_START = R.xml.spay_forget_password_graph;

    public static final int EVENT_CODE_FINISH = R.xml.spay_update_password_graph;

}
