package com.dalveren.app.data.viewmodel;

/**
 * A web page to show: its address.
 */
public class WebPageModel {

    private final String url;

    public WebPageModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
