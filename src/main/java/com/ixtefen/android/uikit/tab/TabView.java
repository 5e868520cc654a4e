package com.ixtefen.android.uikit.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.ixtefen.android.uikit.tab.cell.TabSeparatorCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs from a {@link TabAdapter}: a bar of tab headers with an optional indicator, the adapter's extra view,
 * and the pages, which can be swiped. Choosing a tab (header click, swipe or {@link #setSelectedIndex}) hides
 * the old page and shows the new one while the tab view is shown; the screen's resume, pause and destroy reach
 * every page. Pages are kept until the tabs are asked for again ({@link #refresh()}).
 */
public class TabView extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int oldTab, int newTab);

        default void onPageScrollStateChanged(int state) {
        }
    }

    protected ViewPager viewPager;
    private final FrameLayout tabBar;
    private final LinearLayout headerRow;
    private final FrameLayout extraContainer;
    private final List<TabCell> cells = new ArrayList<>();
    private final List<TabHeaderCell> headers = new ArrayList<>();
    private final List<Object> pageKeys = new ArrayList<>();
    private TabAdapter adapter;
    private BaseTabIndicator indicator;
    private View indicatorView;
    private OnTabChangeListener tabChangeListener;
    private int selectedIndex;
    private boolean shown = true;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        tabBar = new FrameLayout(context);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        tabBar.addView(headerRow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extraContainer = new FrameLayout(context);
        addView(extraContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new LockableViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new Pages());
        viewPager.addOnPageChangeListener(new PageListener());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.onInit(getContext());
        }
        refresh();
    }

    /** Asks the adapter for the tabs again; pages it no longer gives are destroyed. */
    public void refresh() {
        List<TabCell> old = new ArrayList<>(cells);
        if (selectedIndex < cells.size() && shown) {
            cells.get(selectedIndex).onHide();
        }
        cells.clear();
        headers.clear();
        pageKeys.clear();
        headerRow.removeAllViews();
        extraContainer.removeAllViews();
        if (adapter != null) {
            adapter.reset();
            Context context = getContext();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                TabCell cell = adapter.getContentView(context, i);
                cells.add(cell != null ? cell : new TabCell(context));
                pageKeys.add(getPageKey(i));
                TabHeaderCell header = adapter.getHeaderView(context, i);
                headers.add(header);
                if (header == null) {
                    continue;
                }
                TabSeparatorCell separator = i > 0 ? adapter.getSeparatorCell(context, i) : null;
                if (separator != null) {
                    headerRow.addView(separator, new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
                header.setTag(i);
                LinearLayout.LayoutParams params = adapter.getTabLayoutParams(context, i);
                headerRow.addView(detach(header), params != null ? params
                        : new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            View extra = adapter.getExtraView(context);
            if (extra != null) {
                extraContainer.addView(detach(extra));
            }
        }
        for (TabCell cell : old) {
            if (!cells.contains(cell)) {
                detach(cell);
                cell.onDestroy();
            }
        }
        tabBar.setVisibility(headerRow.getChildCount() > 0 ? VISIBLE : GONE);
        selectedIndex = Math.max(0, Math.min(selectedIndex, cells.size() - 1));
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(Math.max(1, cells.size() - 1));
        viewPager.setCurrentItem(selectedIndex, false);
        setupHeaderClicks();
        markSelectedHeader();
        for (TabCell cell : cells) {
            if (!old.contains(cell)) {
                cell.onDataReady();
            }
        }
        if (!cells.isEmpty() && shown) {
            cells.get(selectedIndex).onShow();
        }
        resetIndicator();
    }

    /** A header click chooses its tab. */
    public void setupHeaderClicks() {
        for (TabHeaderCell header : headers) {
            if (header != null) {
                header.setOnClickListener(v -> setSelectedIndex((Integer) v.getTag()));
            }
        }
    }

    public void setTabIndicator(BaseTabIndicator indicator) {
        this.indicator = indicator;
        resetIndicator();
    }

    public void setTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /** Stops (true) or allows swiping between the pages. */
    public void setScrollLock(boolean locked) {
        ((LockableViewPager) viewPager).locked = locked;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= cells.size()) {
            if (cells.isEmpty()) {
                selectedIndex = Math.max(0, index);
            }
            return;
        }
        viewPager.setCurrentItem(index, false);
        moveIndicator(index, -1);
    }

    /** The key the pager knows page {@code position} by. */
    protected Object getPageKey(int position) {
        return position;
    }

    public void onShow() {
        if (!shown) {
            shown = true;
            if (selectedIndex < cells.size()) {
                cells.get(selectedIndex).onShow();
            }
        }
    }

    public void onHide() {
        if (shown) {
            shown = false;
            if (selectedIndex < cells.size()) {
                cells.get(selectedIndex).onHide();
            }
        }
    }

    public void onAttach() {
        onShow();
    }

    public void onDetach() {
        onHide();
    }

    public void onResume() {
        for (TabCell cell : cells) {
            cell.onResume();
        }
    }

    public void onPause() {
        for (TabCell cell : cells) {
            cell.onPause();
        }
    }

    public void onDestroy() {
        onHide();
        for (TabCell cell : cells) {
            cell.onDestroy();
        }
    }

    private void changeTab(int newIndex) {
        int oldIndex = selectedIndex;
        if (newIndex == oldIndex || newIndex >= cells.size()) {
            return;
        }
        selectedIndex = newIndex;
        markSelectedHeader();
        TabCell oldCell = oldIndex < cells.size() ? cells.get(oldIndex) : null;
        TabCell newCell = cells.get(newIndex);
        if (shown) {
            if (oldCell != null) {
                oldCell.onHide();
            }
            newCell.onShow();
        }
        adapter.onTabChanged(newIndex, oldIndex, newCell, oldCell, newCell, oldCell, true);
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(oldIndex, newIndex);
        }
    }

    private void markSelectedHeader() {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i) != null) {
                headers.get(i).setSelected(i == selectedIndex);
            }
        }
    }

    private void resetIndicator() {
        if (indicatorView != null) {
            tabBar.removeView(indicatorView);
            indicatorView = null;
        }
        if (indicator == null || headerRow.getChildCount() == 0) {
            return;
        }
        // The indicator measures the headers, so it is made once they are laid out.
        final BaseTabIndicator pending = indicator;
        tabBar.post(() -> {
            if (indicator == pending && indicatorView == null && headerRow.getChildCount() > 0) {
                indicatorView = pending.createIndicatorView(tabBar);
                moveIndicator(selectedIndex, -1);
            }
        });
    }

    private void moveIndicator(int page, int offsetX) {
        if (indicator != null && indicatorView != null) {
            indicator.updateIndicatorPosition(page, indicatorView, tabBar, offsetX);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return cells.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TabCell cell = cells.get(position);
            if (cell.getParent() != container) {
                container.addView(detach(cell));
            }
            return pageKeys.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object key) {
            int index = pageKeys.indexOf(key);
            if (index >= 0) {
                container.removeView(cells.get(index));
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object key) {
            int index = cells.indexOf(view);
            return index >= 0 && pageKeys.get(index).equals(key);
        }

        @Override
        public int getItemPosition(@NonNull Object key) {
            return POSITION_NONE;
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            moveIndicator(position, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            changeTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                moveIndicator(selectedIndex, -1);
            }
            if (tabChangeListener != null) {
                tabChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class LockableViewPager extends ViewPager {
        boolean locked;

        LockableViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return !locked && super.onInterceptTouchEvent(event);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return !locked && super.onTouchEvent(event);
        }
    }
}
