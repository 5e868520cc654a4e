package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;

/**
 * A tab header with a centred title and a count badge at its top right. The title takes the selected colour
 * (and text style) while its tab is chosen and the deselected ones otherwise.
 */
public class TabTitleView extends TabHeaderCell {
    protected TextView titleView;
    protected BadgeView badgeView;
    private int selectedColor;
    private int deselectedColor;
    private int selectedStyle = Typeface.NORMAL;
    private int deselectedStyle = Typeface.NORMAL;

    public TabTitleView(Context context) {
        this(context, null);
    }

    public TabTitleView(Context context, String title) {
        super(context);
        selectedColor = context.getResources().getColor(R.color.primary);
        deselectedColor = context.getResources().getColor(R.color.black54);
        initView(context, title);
        updateTitleLook();
    }

    protected void initView(Context context, String title) {
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (title != null) {
            titleView.setText(title);
        }
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        badgeView = new BadgeView(context);
        badgeView.setVisibility(INVISIBLE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /** Typeface styles ({@link Typeface#BOLD} …) of the title while the tab is chosen and while it is not. */
    public void setTextStyle(int selectedStyle, int deselectedStyle) {
        this.selectedStyle = selectedStyle;
        this.deselectedStyle = deselectedStyle;
        updateTitleLook();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        updateTitleLook();
    }

    public void setDeselectedColor(int color) {
        deselectedColor = color;
        updateTitleLook();
    }

    /** Shows the count on the badge; a count of zero or less hides it. */
    public void setBadgeNumber(int number) {
        badgeView.setNumber(number);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTitleLook();
    }

    private void updateTitleLook() {
        if (titleView == null) {
            return;
        }
        boolean selected = isSelected();
        titleView.setTextColor(selected ? selectedColor : deselectedColor);
        titleView.setTypeface(Typeface.defaultFromStyle(selected ? selectedStyle : deselectedStyle));
    }
}
