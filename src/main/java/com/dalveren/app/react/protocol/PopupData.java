/*
 * Holds the text, optional JSON content view and button labels for a popup. Auto-dismiss defaults
 * to on.
 */
package com.dalveren.app.react.protocol;

import com.google.gson.JsonElement;

public class PopupData {
    private String title;
    private String content;
    private JsonElement contentView;
    private int contentViewType;
    private String okText;
    private String cancelText;
    /**
     * Stays true unless a value is explicitly assigned to the field.
     */
    private boolean isAutoDismiss = true;

    public PopupData() {

    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        // Only this getter replaces null with ""; the title and button texts may come back null.
        return content == null ? "" : content;
    }

    public JsonElement getContentView() {
        return contentView;
    }

    public int getContentViewType() {
        return contentViewType;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public boolean isAutoDismiss() {
        return isAutoDismiss;
    }
}
