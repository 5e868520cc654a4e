/*
 * Stacks a paging view and a banner indicator in one frame, with the pager filling the frame and
 * the indicator drawn over it at bottom-center by default. Most setters forward straight to the
 * pager or the indicator, and float sizes are converted before reaching the indicator. setData
 * hands data to the pager and then sizes the indicator from the pager adapter's item count.
 * onPageFlip moves the indicator's highlighted dot.
 */
package com.dalveren.leego.vaf.virtualview.view.page;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

public class PageContainer extends FrameLayout {
    private BannerIndicator bannerIndicator;
    private PageImp mNative;
    private ViewCache viewCache;
    private VafContext vafContext;
    private Context context;

    public PageContainer(VafContext vafContext, ViewCache viewCache) {
        super(vafContext.forViewConstruction());
        this.vafContext = vafContext;
        this.context = vafContext.forViewConstruction();
        mNative = new PageImp(vafContext);
        this.viewCache = viewCache;
        addView(mNative, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The indicator is added after the pager so it is drawn on top of it.
        addBannerIndicator();
    }

    private void addBannerIndicator() {
        bannerIndicator = new BannerIndicator(vafContext, viewCache);
        // In the indicator's flags 20 is bottom (16) plus horizontal center (4).
        bannerIndicator.setCustomGravity(20);
        addView(bannerIndicator);
    }

    /**
     * Only the page position is used; the second argument is ignored.
     */
    public void onPageFlip(int pos, int d) {
        if (bannerIndicator != null) {
            bannerIndicator.setCurrPos(pos);
        }
    }

    public void reset() {
        mNative.reset();
    }

    public void setAnimationStyle(int animationStyle) {
        mNative.setAnimationStyle(animationStyle);
    }

    public void setAnimatorTimeInterval(int animatorTimeInterval) {
        mNative.setAnimatorTimeInterval(animatorTimeInterval);
    }

    public void setAutoSwitch(boolean autoSwitch) {
        mNative.setAutoSwitch(autoSwitch);
    }

    public void setAutoSwitchTimeInterval(int autoSwitchTimeInterval) {
        mNative.setAutoSwitchTimeInterval(autoSwitchTimeInterval);
    }

    public void setContainerId(int cid) {
        mNative.setContainerId(cid);
    }

    /**
     * Zero or negative values are ignored by the indicator, which then keeps bottom-center or the
     * last gravity set.
     */
    public void setCustomIndicatorGravity(int grivaty) {
        bannerIndicator.setCustomGravity(grivaty);
    }

    /**
     * The count is read after the pager takes the data, so the dot count matches the new data;
     * with no adapter the indicator keeps its previous count.
     */
    public void setData(Object data) {
        mNative.setData(data);
        if (bannerIndicator != null && mNative.getAdapter() != null) {
            bannerIndicator.setItemCount(mNative.getAdapter().getItemCount());
        }
    }

    public void setFocusUrl(String focusUrl) {
        bannerIndicator.setFocusUrl(focusUrl);
    }

    /**
     * Float sizes go through Style.dp2px before reaching the indicator, whose setters take int values.
     */
    public void setIndicatorHeight(float height) {
        bannerIndicator.setIndicatorHeight(Style.dp2px(height));
    }

    public void setIndicatorLayoutPaddingBottom(float bottom) {
        bannerIndicator.setLayoutPaddingBottom(Style.dp2px(bottom));
    }

    public void setIndicatorLayoutPaddingLeft(float paddingLeft) {
        bannerIndicator.setLayoutPaddingLeft(Style.dp2px(paddingLeft));
    }

    public void setIndicatorSpace(float space) {
        bannerIndicator.setIndicatorSpace(Style.dp2px(space));
    }

    public void setLayoutOrientation(boolean reverse) {
        mNative.setLayoutOrientation(reverse);
    }

    public void setListener(Page listener) {
        mNative.setListener(listener);
    }

    public void setNormalUrl(String normalUrl) {
        bannerIndicator.setNormalUrl(normalUrl);
    }

    public void setOrientation(boolean vertical) {
        mNative.setOrientation(vertical);
    }

    public void setSlide(boolean slide) {
        mNative.setSlide(slide);
    }

    public void setStayTime(int stayTime) {
        mNative.setStayTime(stayTime);
    }

    public int size() {
        return mNative.size();
    }
}
