/*
 * A horizontal bar that creates one BottomNavItem for each HomeTab, gives each one equal width,
 * and routes clicks to an OnNavItemClickListener. Callers address items by index for badges,
 * active state and the light, dark and transparent themes. Index checks differ between methods:
 * getItem returns null when out of range and the badge methods skip null, but setActive,
 * setInactive and the dark and transparent modes index the list directly.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.ui.home.HomeTab;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private OnNavItemClickListener listener;

    /**
     * Kept in the same order as the child views were added, so a list index matches a tab
     * position.
     */
    private List<BottomNavItem> items;

    public BottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        items = new ArrayList<>();
        setClipChildren(false);
    }

    public BottomNavItem getItem(int index) {
        // Returns null for an out-of-range index instead of throwing, and the badge setters rely
        // on this.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public void applyLightTheme() {
        setBackgroundColor(ResourceHelper.getColor(R.color.white));
        int s = items.size();
        for (int i = 0; i < s; i++) {
            getItem(i).setNormal();
        }
    }

    public void setBadgeNumber(int index, int number) {
        BottomNavItem item = getItem(index);
        if (item != null) {
            item.updateGuidelineForBadge(number);
            item.getBadgeView().setNumber(number);
        }
    }

    public void setBadgeDot(int index, boolean isDot) {
        BottomNavItem item = getItem(index);
        if (item != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) item.getBadgeView().getLayoutParams();
            // Margins are changed only when turning a dot on while the badge is hidden, so a badge
            // that is already visible does not shift.
            if (isDot && !item.getBadgeView().getShown()) {
                params.setMargins(
                        SpacingConstants.MARGIN,
                        SpacingConstants.MARGIN,
                        0,
                        0);
                item.getBadgeView().setLayoutParams(params);
                item.getBadgeView().requestLayout();
            }
            // A dot is set with 1 and cleared with 0.
            item.getBadgeView().setNumberDot(isDot ? 1 : 0);
        }
    }

    public void setNewBadge(int index, boolean showBadge) {
        BottomNavItem item = getItem(index);
        if (item != null) {
            Context context = getContext();
            // The "new" text is set again on every call before the badge is shown or hidden.
            if (context != null) {
                item.getBadgeView().setNewText(getContext().getString(R.string.sp_new));
                item.getBadgeView().setShown(showBadge);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && v instanceof BottomNavItem) {
            BottomNavItem tab = (BottomNavItem) v;
            // The position comes from indexOf, so a view that was not added through setData gives
            // -1.
            listener.onItemClick(items.indexOf(tab), tab);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no long-press action follows.
        return true;

    }

    public void setActive(int activeIndex) {
        // Only negative indexes are skipped. An index at or past the size throws.
        if (activeIndex >= 0) {
            items.get(activeIndex).setActive(true);
        }
    }

    public void setDarkMode(int alphaIndex) {
        setBackgroundColor(ResourceHelper.getColor(R.color.black));
        for (int i = 0; i < items.size(); i++) {
            // Every tab is dimmed first, and then only the tab at alphaIndex gets full opacity
            // back. alphaIndex must be valid, because getItem returns null otherwise.
            getItem(i).setDimmed();
        }
        getItem(alphaIndex).getTitleView().setAlpha(1f);
        getItem(alphaIndex).getIconView().setAlpha(1f);
    }

    /**
     * Each call appends new tabs and does not remove earlier ones.
     */
    public void setData(HomeTab[] items) {
        for (HomeTab item : items) {
            BottomNavItem navItem = BottomNavItemView.build(getContext());
            navItem.setOnClickListener(this);
            navItem.setData(item);
            // A width of 0 with weight 1 splits the bar evenly. For example, five tabs each get a
            // fifth of the width.
            LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            addView(navItem, params);

            // Every tab gets both listeners, and the long-press listener only consumes the event.
            navItem.setOnLongClickListener(this);
            this.items.add(navItem);
        }
    }

    public void setInactive(int inActiveIndex) {
        if (inActiveIndex >= 0) {
            items.get(inActiveIndex).setActive(false);
        }
    }

    public void setOnNavItemClickListener(OnNavItemClickListener listener) {
        this.listener = listener;
    }

    public void setTransparentMode(int alphaIndex) {
        // Same as setDarkMode, except the background is transparent instead of black.
        setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0; i < items.size(); i++) {
            getItem(i).setDimmed();
        }
        getItem(alphaIndex).getTitleView().setAlpha(1f);
        getItem(alphaIndex).getIconView().setAlpha(1f);
    }

    public interface OnNavItemClickListener {
        void onItemClick(int position, BottomNavItem Tab);
    }
}
