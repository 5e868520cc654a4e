/*
 * Accumulates the fields of an action bar item through chained setters and passes them all, in
 * order, to the ActionBarController.ActionBarItem constructor in build(). Each setter overwrites
 * one field and returns the same builder. Fields without a setter here reach the constructor with
 * their initial values.
 */
package com.dalveren.app.ui.actionbar.actionitem;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.ActionItemCallback;
import com.dalveren.co.R;

public class ActionItemBuilder {
    private String title;
    private String subtitle;
    private String description;
    private String footer;

    private Drawable icon;
    private String tag = null;
    /**
     * Read once when the builder is created; setColor replaces it, otherwise every built item gets
     * the primary color.
     */
    private int color = ResourceHelper.getColor(R.color.primary);
    /**
     * Passed through as -1 unless setBadgeCount is called; the setter accepts any int without a
     * range check.
     */
    private int badgeCount = -1;
    private ActionItemCallback callback;
    private Info.InfoBuilder trackingInfo;
    private int type;
    private String trackingName;
    private View.OnClickListener onClickListener;
    /**
     * Each call makes a new item from the current field values, so one builder can produce several
     * items; setters called afterwards don't change an item already built.
     */
    public ActionBarController.ActionBarItem build() {
        return new ActionBarController.ActionBarItem(
                tag,
                color,
                title,
                subtitle,
                description,
                footer,
                badgeCount,
                icon,
                callback,
                trackingInfo,
                type,
                trackingName,
                onClickListener
        );
    }

    public ActionItemBuilder setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        return this;
    }

    public ActionItemBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ActionItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionItemBuilder setDescription(String description) {
        this.description = description;
        return this;
    }
    public ActionItemBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
    public ActionItemBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public ActionItemBuilder setFooter(String footer){
        this.footer = footer;
        return this;
    }
}
