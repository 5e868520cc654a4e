/*
 * Pages through full-size images. An ImagePager fills this layout, and an inner PagerAdapter
 * builds each page as a PageItemView holding the adapter's image view, with an optional overlay on
 * top. Each page is tagged with its position, so a page change can find the old and new pages in
 * the pager and report them to the adapter. selectedIndex changes only in onPageSelected, and
 * reload reapplies it after the adapter reloads its data. reload does nothing until an adapter is
 * set.
 */
package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ixtefen.android.uikit.image.helper.ImagePager;

public class GImageBrowserView extends RelativeLayout implements BBTouchViewPager.TouchScrollListener {

    protected ImagePager pager;

    private ImageBrowserAdapter adapter;
    private PageSelectListener pageChangeListener;

    private int selectedIndex = 0;

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View itemView, Object object) {
            // instantiateItem returns the page view itself as the key object, so a view matches
            // only its own page.
            return itemView.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Context context = container.getContext();

            PageItemView pageItem = new PageItemView(context);
            // The tag is a boxed Integer position, and dispatchPageChange looks pages up by the
            // same value.
            pageItem.setTag(position);

            final View imageView = adapter.createImageView(context, position);
            if(imageView != null) {
                pageItem.setImageView(imageView);
            }

            final View overlayView = adapter.createOverlayView(context, position);
            if(overlayView != null) {
                pageItem.setOverlayView(overlayView);
            }

            container.addView(pageItem);

            return pageItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PageItemView pageItem = (PageItemView) object;
            // The adapter receives the page's views before the page leaves the container.
            adapter.onPageRecycled(pageItem.getImageView(), pageItem.getOverlayView(), position);
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // There are no pages until an adapter is set.
            return adapter != null ? adapter.getCount() : 0;
        }
    };

    public GImageBrowserView(Context context) {
        super(context);
        init(context);
    }

    public GImageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.pager = new ImagePager(context);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setOnPageChangeListener(this);

        addView(this.pager, new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dispatchPageChange(int from, int to) {
        if(from == to || adapter == null) {
            return;
        }

        // Pages are looked up by the position tag set in instantiateItem
        PageItemView fromItemView = (PageItemView) pager.findViewWithTag(from);
        // Both the page that is left and the page that is reached get onPageShown.
        if(fromItemView != null) {
            adapter.onPageShown(fromItemView.getImageView(), fromItemView.getOverlayView(), from);
        }

        PageItemView toItemView = (PageItemView) pager.findViewWithTag(to);
        if(toItemView != null) {
            adapter.onPageShown(toItemView.getImageView(), toItemView.getOverlayView(), to);
        }

        // The early return above keeps same-index moves and changes without an adapter from
        // reaching the listener.
        if(pageChangeListener != null) {
            pageChangeListener.onPageChanged(from, to);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void reload() {
        if(adapter == null) {
            return;
        }

        adapter.loadData();

        // Makes the pager read getCount again from the newly loaded data before the stored index
        // is reapplied.
        pagerAdapter.notifyDataSetChanged();

        pager.setCurrentItem(selectedIndex, false);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onPageSelected(int index) {

        final int fromIndex = selectedIndex;
        final int toIndex = index;

        // Stored before the dispatch, so listeners that call getSelectedIndex already see the new
        // page.
        selectedIndex = index;

        dispatchPageChange(fromIndex, toIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setAdapter(ImageBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPageChangeListener(PageSelectListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSelectedIndex(int index) {
        // Indices outside 0 to count - 1 are ignored, and an adapter must already be set because
        // its count is read here. selectedIndex is not written here; it changes only in
        // onPageSelected.
        if(index >= adapter.getCount() || index < 0) {
            return;
        }

        this.pager.setCurrentItem(index, false);
    }

    public interface ImageBrowserAdapter {

        public View createImageView(Context context, int index);

        public View createOverlayView(Context context, int index);

        public int getCount();

        public void loadData();

        public void onPageRecycled(View imageView, View overlayView, int index);

        public void onPageShown(View imageView, View overlayView, int index);
    }

    public interface PageSelectListener {

        public void onPageChanged(int fromIndex, int toIndex);
    }

    /**
     * Stacks the image view and then the overlay, each filling the page; the later child draws on
     * top. Either one stays null when the adapter supplied none.
     */
    public static class PageItemView extends FrameLayout {

        private View imageView;
        private View overlayView;

        public PageItemView(Context context) {
            super(context);
            // Color 0 is fully transparent.
            setBackgroundColor(0);
        }

        public View getImageView() {
            return imageView;
        }

        public View getOverlayView() {
            return overlayView;
        }

        public void setImageView(View imageView) {
            this.imageView = imageView;
            addView(imageView, new LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void setOverlayView(View overlayView) {
            this.overlayView = overlayView;
            addView(overlayView, new LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
