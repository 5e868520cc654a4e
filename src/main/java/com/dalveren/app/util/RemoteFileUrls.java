package com.dalveren.app.util;

/** The remote JSON files the stores refresh once a day (FileDownloader). */
public final class RemoteFileUrls {
    private static final String BASE = System.getProperty("app.config.url", AppUrls.SITE_URL + "app-config/");

    public static final String DEVICE_LIST_URL = BASE + "device_list.json";
    public static final String DEEPLINK_WHITELIST_URL = BASE + "deeplink_whitelist.json";
    public static final String SETTING_CONFIG_URL = BASE + "setting_config.json";
    public static final String SERVER_CONFIG_URL = BASE + "server_config.json";

    private RemoteFileUrls() {
    }
}
