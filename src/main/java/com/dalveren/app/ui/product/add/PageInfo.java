/*
 * Data holder for one Facebook page: its name, id and page access token, plus a selected flag that
 * the list uses to mark the current choice.
 */
package com.dalveren.app.ui.product.add;

public class PageInfo {

    private String name;
    private String accessToken;
    private String pageId;
    /**
     * False by default; bindPages sets it only on the page whose id matches the earlier choice.
     */
    private boolean selected = false;

    public String getName(){
        return name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPageId() {
        return pageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
