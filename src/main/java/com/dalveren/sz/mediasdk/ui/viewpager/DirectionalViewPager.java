package com.dalveren.sz.mediasdk.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.widget.ScrollControlViewPager;

import java.lang.reflect.Field;

/**
 * The media page's pager (camera and album): it pages horizontally or, with orientation 1,
 * vertically, its swiping can be switched off, page changes asked for in code are announced to
 * an {@link IDirecViewPagerCall} before they happen, and smooth page changes take a set duration.
 */
public class DirectionalViewPager extends ScrollControlViewPager {

    public interface IDirecViewPagerCall {
        void onPageRequested(int index, boolean isAnim);
    }

    private IDirecViewPagerCall pageCall;
    private boolean vertical;

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setiDirecViewPagerCall(IDirecViewPagerCall call) {
        this.pageCall = call;
    }

    public void setCanScroll(boolean canScroll) {
        setScrollEnabled(canScroll);
    }

    /**
     * 1 pages vertically: each page is moved into place top to bottom and touches are read with
     * their axes swapped. Any other value pages horizontally.
     */
    public void setOrientation(int orientation) {
        vertical = orientation == 1;
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, vertical ? new VerticalPageTransformer() : null);
    }

    /**
     * Smooth page changes take this many milliseconds. The pager's own scroller is swapped for one
     * with this duration; if the pager has none to swap, its default duration stays.
     */
    public void setAnimationDuration(final int durationMs) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            scrollerField.setAccessible(true);
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            scrollerField.set(this, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, durationMs);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pageCall != null) {
            pageCall.onPageRequested(item, smoothScroll);
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(vertical ? swapXY(ev) : ev);
    }

    /** Turns a vertical swipe into the horizontal one the pager reads. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    private static final class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Cancels the horizontal slide and moves the page by the same fraction vertically.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }
}
