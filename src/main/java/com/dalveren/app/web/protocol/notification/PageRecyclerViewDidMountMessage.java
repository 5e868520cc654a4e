package com.dalveren.app.web.protocol.notification;

/**
 * Sent by a React home page once its list (recycler view) has mounted: the react tag of that view.
 */
public class PageRecyclerViewDidMountMessage {
    private Integer reactTag;

    public Integer getReactTag() {
        return reactTag;
    }
}
