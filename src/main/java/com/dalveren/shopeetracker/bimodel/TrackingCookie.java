package com.dalveren.shopeetracker.bimodel;

/**
 * The session cookies sent with every event batch.
 */
public class TrackingCookie {
    public String SPC_U;
    public String SPC_F;
    public String SPC_T_ID;
    public String SPC_T_IV;
}
