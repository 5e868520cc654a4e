package com.dalveren.shopeetracker.bimodel;

/**
 * App, device and user values the host sets once and every event carries.
 */
public class TrackingMeta {
    public String app_version;
    public String locale;
    public String finger_print;
    public String advertising_id;
    public String client_ip;
    public int appId;
    public int install_channel;
    public TrackingCookie cookies;
}
