package com.dalveren.app.web.protocol;

/**
 * The action bar of a web page the app opens, sent to it as JSON: the title it shows (none keeps
 * the page's own).
 */
public class NavbarMessage {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
