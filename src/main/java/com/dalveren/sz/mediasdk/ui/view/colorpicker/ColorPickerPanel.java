/*
 * Hosts the palette as swipeable pages of nine swatches, with a page indicator and a highlight
 * checkbox. Pages are built once at construction and held by the pager adapter, which the panel
 * also reads to move the selection. A swatch pick clears the page that was selected, marks the new
 * one and reports the color; setColorItemSelect does the same for a color chosen in code and also
 * scrolls to its page. Checkbox changes go straight to the callback, and the panel stops its
 * parent from intercepting touches.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentHeightViewPager;
import com.dalveren.sz.mediasdk.widget.ViewPagerIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ColorPickerPanel extends LinearLayout {
    private ViewPagerIndicator pageIndicator;
    private CheckBox highlightCheckBox;
    private WrapContentHeightViewPager viewPager;

    /**
     * Null until set; swatch picks are ignored entirely while it is null.
     */
    private ColorPickerPanelCallback colorPickerCallback;

    private ColorPagerAdapter pagerAdapter;

    // Splits the palette into pages of 9 colors each.
    private List<ColorPickerLayout> buildColorPages() {
        List<ColorPickerLayout> list = new ArrayList<>();
        int length = ColorPalette.colors.length;
        // Ceiling division: 27 colors give 3 pages, and 28 would give 4 with one color on the last
        // page.
        int totalPages = (length / 9) + ((length % 9 == 0 ? 0 : 1));

        for (int i = 0; i < totalPages; i++) {
            ColorPickerLayout view = new ColorPickerLayout(getContext());
            int curOffset = i * 9;

            int colorLength = 9;
            // The array always has nine slots; on a short last page the unused tail stays 0, and
            // ColorPickerLayout receives the full array.
            int[] source = new int[9];

            if (curOffset + 9 > length) {
                colorLength = length - curOffset;
            }
            System.arraycopy(ColorPalette.colors, curOffset, source, 0, colorLength);

            view.addColors(source, i);
            // Swatch callbacks go through a proxy that holds the panel only weakly.
            view.setColorPickerViewCallback(new ColorPageCallbackProxy(this));

            list.add(view);
        }
        return list;
    }

    /**
     * Clears only the first page that reports a selection; both select paths call this first, so
     * at most one page is marked at a time.
     */
    private void clearColorSelection() {
        if (pagerAdapter == null) return;

        List<ColorPickerLayout> views = pagerAdapter.getPages();
        int position = -1;

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).isItemSelected()) {
                position = i;
                break;
            }
        }
        if (position == -1) return;
        ColorPickerLayout view = views.get(position);
        view.setItemSelected(false);
        view.clearSelection();
    }

    private void selectColorAt(int colorId, int page) {
        if (pagerAdapter == null) return;

        List<ColorPickerLayout> views = pagerAdapter.getPages();
        // The page index must be valid for the adapter's list.
        ColorPickerLayout view = views.get(page);
        view.setItemSelected(true);
        view.setSelectColor(colorId);
    }

    public ColorPickerPanel(Context context) {
        this(context, null);
    }

    public ColorPickerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View colorPickerView = LayoutInflater.from(getContext()).inflate(LayoutIds.colorPickerPanel, this, true);
        highlightCheckBox = (CheckBox) colorPickerView.findViewById(IdRes.highlightCheckBox);
        viewPager = (WrapContentHeightViewPager) colorPickerView.findViewById(IdRes.colorViewPager);
        pageIndicator = (ViewPagerIndicator) colorPickerView.findViewById(IdRes.colorPageIndicator);

        List<ColorPickerLayout> pages = buildColorPages();
        pagerAdapter = new ColorPagerAdapter(pages);


        // The indicator shows one dot per built page.
        pageIndicator.setItemCount(pages.size());

        pageIndicator.setPadding(ScreenUtils.dip2px(getContext(), 8f));
        pageIndicator.setRadius(ScreenUtils.dip2px(getContext(), 3f));
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the drag using the fractional offset, so it moves during
                // the swipe rather than only when the page settles.
                pageIndicator.setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        highlightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (colorPickerCallback != null) {
                    colorPickerCallback.onHighlightChecked(isChecked);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is reported as handled except ACTION_MOVE.
        return ev.getAction() != MotionEvent.ACTION_MOVE;
    }

    // Keeps parents from intercepting touches while the picker is being used.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every dispatched event, so the request is renewed throughout each gesture; the
        // panel must already have a parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public boolean isHighlightChecked() {
        return this.highlightCheckBox.isChecked();
    }

    public int getCurrentPageIndex() {
        return viewPager.getCurrentItem();
    }

    public void setColorPickerCallback(ColorPickerPanelCallback colorPickerViewCallback) {
        this.colorPickerCallback = colorPickerViewCallback;
    }

    public void setHighLightCheckState(boolean isLight) {
        this.highlightCheckBox.setChecked(isLight);
    }

    /**
     * Matches colors by resource id value; an id not in the palette clears the selection and stops
     * there. For example, index 13 gives page 13 / 9 = 1, the second page.
     */
    public void setColorItemSelect(int colorId) {
        clearColorSelection();
        int length = ColorPalette.colors.length;
        int index = -1;

        for (int i = 0; i < length; i++) {
            if (colorId == ColorPalette.colors[i]) {
                index = i;
                break;
            }
        }
        if (-1 == index) return;
        if (pagerAdapter == null) return;

        int page = index / 9;
        viewPager.setCurrentItem(page);

        List<ColorPickerLayout> views = pagerAdapter.getPages();
        ColorPickerLayout view = views.get(page);
        view.setItemSelected(true);
        view.setSelectColor(colorId);
    }

    /**
     * Passes a swatch pick to the panel: clears the old selection, marks the new one, then reports
     * the color.
     */
    private static class ColorPageCallbackProxy implements ColorPickerLayout.ColorSelectCallback {
        private final WeakReference<ColorPickerPanel> panelRef;

        public ColorPageCallbackProxy(ColorPickerPanel panel) {
            panelRef = new WeakReference<>(panel);
        }

        @Override
        public void onColorSelected(int colorId, int page) {
            if (panelRef.get().colorPickerCallback != null) {
                panelRef.get().clearColorSelection();
                panelRef.get().selectColorAt(colorId, page);
                panelRef.get().colorPickerCallback.onColorChange(colorId);
            }
        }
    }

    public interface ColorPickerPanelCallback {
        void onHighlightChecked(boolean isChecked);

        void onColorChange(int color);
    }

    /**
     * Pages are the prebuilt views: instantiateItem attaches the stored view for a position and
     * destroyItem removes it, so views are reused rather than re-created.
     */
    static class ColorPagerAdapter extends PagerAdapter {
        private final List<ColorPickerLayout> pages;

        public ColorPagerAdapter(List<ColorPickerLayout> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public List<ColorPickerLayout> getPages() {
            return pages;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ColorPickerLayout view = pages.get(position);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Padding is 8dp on the left and 20dp on the right, and it is applied again each time
            // the page is attached.
            view.setPadding(ScreenUtils.dip2px(container.getContext(), 8.0F), 0, ScreenUtils.dip2px(container.getContext(), 20.0F), 0);
            container.addView(view, layoutParams);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }
}
