package com.dalveren.app.data.viewmodel.chat;

/**
 * The chat list's reload that waits while its view is not shown: whether one is pending and
 * whether it must fetch from the server rather than only reload the tab.
 */
public class ChatPendingReload {
    private boolean viewVisible;
    private boolean pendingReload;
    private boolean needFetch;

    public boolean isViewVisible() {
        return viewVisible;
    }

    public void setViewVisible(boolean viewVisible) {
        this.viewVisible = viewVisible;
    }

    public boolean isPendingReload() {
        return pendingReload;
    }

    public void setPendingReload(boolean pendingReload) {
        this.pendingReload = pendingReload;
    }

    public boolean isNeedFetch() {
        return needFetch;
    }

    public void setNeedFetch(boolean needFetch) {
        this.needFetch = needFetch;
    }
}
