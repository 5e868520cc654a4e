/*
 * Folder row base that caches display data in fields and pushes it to child views. Subclasses
 * assign the view and dimension fields, then render applies the whole cached state. Each setter
 * updates both the cache and the matching view, so setters must only be called after the views are
 * bound.
 */
package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.util.ChatFormatter;
import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;

public class FolderItemView extends FrameLayout {

    // view
    ImageView folderIcon;

    TextView titleView;

    TextView subTitleView;

    BadgeView badgeView;

    ImageView arrowView;

    View dividerView;

    View parentContainer;

    // dimens
    int paddingHorizontal;

    int paddingVertical;

    int minHeight;


    // data
    private String title;
    private String subTitle;
    private int folderIconRes;
    private boolean showBadge = true;
    private boolean useVerticalPadding = false;
    private boolean showDivider = true;
    private boolean showArrow = false;
    private int unreadCount = 0;




    public FolderItemView(Context context) {
        super(context);
    }

    /**
     * Padding example with 16 horizontal and 8 vertical pixels: with vertical padding on, the
     * container gets 16, 8, 16, 8 plus the minimum height. Otherwise all four sides get 16 and the
     * minimum height is left as it was.
     */
    void render() {
        folderIcon.setImageResource(folderIconRes);
        titleView.setText(title);
        subTitleView.setText(subTitle);

        if (showBadge) {
            // The bordered style is reapplied on every render while the badge is shown.
            badgeView.setBorderedStyle();
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }

        if (useVerticalPadding) {
            parentContainer.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            parentContainer.setMinimumHeight(minHeight);
        } else {
            parentContainer.setPadding(paddingHorizontal, paddingHorizontal, paddingHorizontal, paddingHorizontal);
        }

        setDivider(showDivider);
        setArrowVisible(showArrow);
    }

    public void setArrowVisible(boolean visible) {
        showArrow = visible;
        if (visible) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * Null or empty input is ignored, leaving the previous text and visibility in place. A
     * non-empty value is shown through ChatFormatter but stored unformatted.
     */
    public void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            this.subTitle = subTitle;
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(ChatFormatter.format(subTitle));
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * The divider is drawn by the row background: the top-border drawable when shown, the plain
     * one otherwise.
     */
    public void setDivider(boolean showDivider) {
        this.showDivider = showDivider;
        if (showDivider) {
            setBackgroundResource(R.drawable.top_border_white_background_highlight);
        } else {
            setBackgroundResource(R.drawable.white_background_highlight);
        }
    }

    public void setFolderIcon(int folderIconRes) {
        this.folderIconRes = folderIconRes;
        folderIcon.setImageResource(folderIconRes);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /**
     * Only the badge number changes here; whether the badge is visible is decided by showBadge in
     * render.
     */
    public void setUnreadCount(int count) {
        unreadCount = count;
        badgeView.setNumber(count);
    }
}
