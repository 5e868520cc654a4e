package com.dalveren.web.sdk.bridge.protocol.externallink;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Opens a link outside the web screen: in the in-app browser (with or without title) or in another app; popSelf closes the web screen after.
 */
public class OpenExternalLinkRequest extends JsonModel {

    @SerializedName("url")
    private String url;

    @SerializedName("useInAppBrowser")
    private boolean useInAppBrowser;

    @SerializedName("showInAppBrowserTitle")
    private boolean showInAppBrowserTitle;

    @SerializedName("popSelf")
    private boolean popSelf;

    public OpenExternalLinkRequest() {
    }

    public OpenExternalLinkRequest(String url, boolean useInAppBrowser, boolean showInAppBrowserTitle, boolean popSelf) {
        this.url = url;
        this.useInAppBrowser = useInAppBrowser;
        this.showInAppBrowserTitle = showInAppBrowserTitle;
        this.popSelf = popSelf;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUseInAppBrowser() {
        return useInAppBrowser;
    }

    public boolean isShowInAppBrowserTitle() {
        return showInAppBrowserTitle;
    }

    public boolean isPopSelf() {
        return popSelf;
    }
}
