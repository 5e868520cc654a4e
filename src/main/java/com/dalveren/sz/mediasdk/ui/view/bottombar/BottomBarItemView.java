/*
 * Builds one bottom-bar entry from an inflated layout that holds an icon and a marquee-capable
 * title. Its setters switch the title between a fixed, end-ellipsized mode and a scrolling
 * single-line marquee mode. Each setter changes only the title properties it names, so a mode set
 * by one call stays until another call overrides it.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.ixtefen.android.appkit.tools.ResourceHelper;

public class BottomBarItemView extends LinearLayout {
    private ImageView iconView;
    private SSZMarqueeTextView titleView;

    public BottomBarItemView(Context context) {
        this(context, null);
    }

    public BottomBarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, the layout's children are added to this view and the
        // returned root is this view itself, so the lookups below find the inflated icon and
        // title.
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.bottom_bar_item, this, true);
        iconView = rootView.findViewById(IdRes.item_icon);
        titleView = rootView.findViewById(IdRes.item_title);
    }

    /**
     * Sets the icon and the text from resource ids.
     */
    public void setIconAndText(int icon, int text) {
        // Turns off the fading edge that an earlier marquee call may have switched on.
        titleView.setHorizontalFadingEdgeEnabled(false);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        iconView.setImageDrawable(ResourceHelper.getDrawable(icon));
        titleView.setText(ResourceHelper.getString(text));
        // Fits the text into 45dp, converted to pixels for the current screen density, through the
        // shared autoSize helper.
        TextViewUtils.autoSize(titleView, ScreenUtils.dip2px(getContext(), 45), 2);
    }

    /**
     * Sets the text from a string resource id.
     */
    public void setContent(int content) {
        // Unlike setIconAndText, this leaves the fading-edge setting as it is.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(ResourceHelper.getString(content));
        TextViewUtils.autoSize(titleView, ScreenUtils.dip2px(getContext(), 45), 2);
    }

    public void setContentAsMarquee(String content) {
        titleView.setHorizontalFadingEdgeEnabled(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // An Android marquee only scrolls on a single-line TextView; neither of the other setters
        // resets this, so the title stays single-line afterwards.
        titleView.setSingleLine(true);
        titleView.setText(content);
    }

    public void setIcon(int resId) {
        iconView.setImageDrawable(ResourceHelper.getDrawable(resId));
    }
}
