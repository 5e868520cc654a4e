package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of a {@link com.ixtefen.android.uikit.tab.TabView}. The tab view tells the page when it comes into
 * view or leaves it, and passes on the screen's resume, pause and destroy; pages override the hooks they need.
 */
public class TabCell extends FrameLayout {
    public TabCell(Context context) {
        super(context);
    }

    public TabCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Called once the tab view holds this page. */
    public void onDataReady() {
    }

    /** The page came into view. */
    public void onShow() {
    }

    /** The page left the view. */
    public void onHide() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
