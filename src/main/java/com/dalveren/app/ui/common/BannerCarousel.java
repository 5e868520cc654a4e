/*
 * Shows a paged banner strip with a dot indicator and optional timed auto-advance. setupPager
 * creates the adapter and indicator, so it must run before setBannerData, which swaps the
 * adapter's list and updates the indicator. With two or more banners the adapter reports an
 * effectively endless page count and maps each position back into the list, so swiping and
 * auto-advance never reach an end. A Timer started on attach or by setAutoRotate posts page
 * changes to the UI thread, and detaching cancels it.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.appkit.ui.view.BBCirclePageIndicator;
import com.dalveren.app.data.viewmodel.BannerData;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerCarousel extends FrameLayout {

    /**
     * Package-visible and used by setupPager, the indicator and the rotate task, so it has to be
     * assigned before setupPager runs.
     */
    ViewPager viewPager;

    private BannerPagerAdapter adapter;
    private BBCirclePageIndicator indicator;
    private Timer rotateTimer;
    private boolean autoRotate = false;

    public BannerCarousel(Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setupIndicator() {
        indicator = new BBCirclePageIndicator(getContext(), null, R.style.circle_pager_indicator);
        indicator.setViewPager(viewPager, 0);
        indicator.setRadius(SpacingConstants.PAGE_INDICATOR_RADIUS);
        indicator.setFillColor(ResourceHelper.getColor(R.color.primary));
        indicator.setPageColor(0xFFCCCCCC);
        indicator.setStrokeColor(0x00000000);
        indicator.setCentered(true);
        indicator.setSnap(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = SpacingConstants.PAGE_INDICATOR_MARGIN;
        addView(indicator, params);
    }

    void setupPager() {
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        // Height is screen width divided by 3.3333, roughly a 10:3 banner; a 1080 px wide screen
        // gives a 324 px tall pager.
        viewPager.setLayoutParams(new LayoutParams(ResourceHelper.getScreenWidth(), (int) (ResourceHelper.getScreenWidth() / 3.3333f)));
        setupIndicator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancelling any earlier timer keeps repeated attaches from leaving two timers advancing
        // the pager.
        if (rotateTimer != null) {
            rotateTimer.cancel();
        }
        if (autoRotate) {
            rotateTimer = new Timer();
            // The first tick comes after 1500 ms and then one every 5000 ms.
            rotateTimer.schedule(new AutoRotateTask(), 1500, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateTimer != null) {
            rotateTimer.cancel();
            rotateTimer = null;
        }
    }

    public void setAutoRotate(boolean rotate) {
        autoRotate = rotate;
        if (rotateTimer != null) {
            rotateTimer.cancel();
            rotateTimer = null;
        }
        if (rotate) {
            rotateTimer = new Timer();
            rotateTimer.schedule(new AutoRotateTask(), 1500, 5000);
        }
    }

    public void setBannerData(List<BannerData> list) {
        adapter.banners = list;
        adapter.notifyDataSetChanged();
        // With zero or one banner the adapter is not endless and there is nothing to swipe to, so
        // the dots are hidden.
        if (list.size() <= 1) {
            indicator.setVisibility(INVISIBLE);
        } else {
            indicator.setVisibility(VISIBLE);
        }
        // Uses the real banner count, not the adapter's endless count, so there is one dot per
        // banner.
        indicator.setPageCount(list.size());
    }

    private class AutoRotateTask extends TimerTask {

        /**
         * Last page this task moved to; every new task starts at 0.
         */
        private int currentPage = 0;

        @Override
        public void run() {

            // Timer ticks run on the timer's own thread, so the page change is posted to the
            // pager's UI thread.
            viewPager.post(new Runnable() {

                @Override
                public void run() {
                    int newPage = viewPager.getCurrentItem();
                    // If the pager is still where this task left it, advance one page; otherwise
                    // the user has swiped, so adopt that page and skip this tick. Example: task at
                    // 2, user swipes to 5, the next tick sets currentPage to 5 and the one after
                    // moves to 6.
                    if (newPage == currentPage) {
                        currentPage++;
                        getOuter().viewPager.setCurrentItem(currentPage);
                    } else {
                        currentPage = newPage;
                    }
                }
            });
        }

        final BannerCarousel getOuter() {
            return BannerCarousel.this;
        }
    }


    private static class BannerPagerAdapter extends PagerAdapter {

        private List<BannerData> banners = new ArrayList<>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // More than one banner pages endlessly; positions wrap around the list
        @Override
        public int getCount() {
            return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the endless position onto the list: with 3 banners, position 7 shows banner 1.
            int pos = position % banners.size();

            BannerItemView view = new BannerItemView(container.getContext());
            view.accept(banners.get(pos));
            container.addView(view);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a new
            // list replaces the pages already shown.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
