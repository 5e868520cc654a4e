/*
 * An image cell view whose postBindView loads the cell's image, applies the cell's aspect ratio
 * and padding, sends an impression event picked by the cell's category, and registers for home-tab
 * visibility events on the bus found through the cell's service manager. Those events flip the
 * visible flag: becoming visible sends the impression again if the bound cell is exposed and
 * activated, while becoming hidden clears the banner and top-visual impression records. cellInited
 * and postBindView point the click listener at the cell, and postUnBindView drops the cell, the
 * listener and the bus registration.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.home.native_home.HomeActivityTracker;
import com.dalveren.app.ui.home.native_home.tracker.BannerTracker;
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker;
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker;
import com.dalveren.app.ui.home.native_home.view.RatioImageView;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.eventbus.Event;
import com.dalveren.leego.eventbus.EventHandlerWrapper;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.ImageUtils;

public class SimpleImgView extends RatioImageView implements ITangramViewLifeCycle {

    /**
     * Built once per view, in every constructor, from the name onHomeTabVisibilityChanged and this
     * view, so that register in postBindView and unregister in postUnBindView receive the same
     * object.
     */
    private final EventHandlerWrapper homeTabVisibilityChangeListener;

    /**
     * Set by cellInited and cleared by postUnBindView; onMeasure and the visibility handler both
     * check it for null before use.
     */
    private BaseCell cell;

    /**
     * Starts true in every constructor and is changed only by tab-visibility events; isVisible is
     * its only reader.
     */
    private boolean visible;

    public SimpleImgView(Context context) {
        super(context);
        this.homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged",
                null,
                this,
                "onHomeTabVisibilityChanged");
        this.visible = true;
        init();
    }

    public SimpleImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged",
                null,
                this,
                "onHomeTabVisibilityChanged");
        this.visible = true;
        init();
    }

    public SimpleImgView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        this.homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged",
                null,
                this,
                "onHomeTabVisibilityChanged");
        this.visible = true;
        init();
    }

    /**
     * Does nothing when no tracker is available; otherwise voucher_banner and top_visual go to the
     * new-user-zone tracker (top_visual with the cell's appUrl), skinny_banner reports the number
     * of cells in the parent (a parent holding 3 cells passes 3), and landing_page_banner or any
     * other category sends nothing.
     */
    private void handleTracking(BaseCell cell) {
        TrackingV3Tracker tracker = HomeActivityTracker.getBiTracker();
        if (tracker != null) {
            String impressionCategory = cell.optStringParam("category");
            switch (impressionCategory) {
                case "voucher_banner":
                    NewUserZoneTracker.INSTANCE.trackVoucherBannerImpression(tracker);
                    break;
                case "top_visual":
                    String url = cell.optStringParam("appUrl");
                    NewUserZoneTracker.INSTANCE.trackTopVisualImpression(tracker, url);
                    break;
                case "skinny_banner":
                    BannerTracker.INSTANCE.trackSkinnyBannerImpressions(
                            tracker,
                            cell.parent.getCells().size());
                    break;
                case "landing_page_banner":
                default:
                    break;
            }
        }
    }

    // Visible when the view overlaps the screen without its outer tenth on each side.
    @Deprecated
    private boolean isVisible(View v) {
        if (v == null) {
            return false;
        }

        Rect bounds = new Rect();
        v.getGlobalVisibleRect(bounds);
        // For a 1080-pixel-wide display the divisor of 10 gives a strip from x=108 to x=972 over
        // the full display height, taken from system display metrics rather than the window.
        int midWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int midHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int viewArea = 0;
        viewArea += 10;
        Rect midContainer =
                new Rect(midWidth / viewArea, 0, midWidth - midWidth / viewArea, midHeight);
        // intersect also shrinks bounds to the overlap, but only its boolean result is used; a
        // hidden home tab makes this false whatever the geometry.
        return bounds.intersect(midContainer) && visible;
    }

    @Deprecated
    private void sendBanner(TrackingV3Tracker tracker, int position) {
        // Any exception from the visibility check or from scheduling is logged rather than thrown
        // to the caller.
        try {
            if (isVisible(this)) {
                BannerTracker.INSTANCE.scheduleImpression(position);
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * Storing the cell here lets onMeasure see its visible param even before postBindView runs.
     */
    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
        setOnClickListener(cell);
    }

    void init() {
        // FIT_XY stretches the image to fill the view, so the view's proportions, not the image's,
        // decide the drawn shape.
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Only the exact string "true" counts as visible; a missing or different value is treated as
     * hidden. On becoming visible, the impression is re-sent only when a cell is bound and both
     * mIsExposed and mIsActivated are set.
     */
    public void onHomeTabVisibilityChanged(Event event) {
        if ("true".equals(event.args.get("visible"))) {
            this.visible = true;
            BaseCell clickEventBinding = this.cell;
            if (clickEventBinding != null && clickEventBinding.mIsExposed && clickEventBinding.mIsActivated) {
                handleTracking(clickEventBinding);
            }
        } else {
            this.visible = false;
            NewUserZoneTracker.INSTANCE.clearBannerImpressions();
            HomeTracker.INSTANCE.clearImpressedCategory("home_campaign_top_visual");
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cell whose visible param is present and false collapses to zero height, keeping the
        // height spec's mode; a missing param falls through to normal measuring.
        if (this.cell != null && this.cell.hasParam("visible") && !this.cell.optBoolParam("visible")) {
            setMeasuredDimension(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.getMode(heightMeasureSpec)));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void postBindView(final BaseCell cell) {
        // gifImgUrl is used only when present and non-empty; otherwise imgUrl is loaded.
        if (cell.hasParam("gifImgUrl") && (!cell.optStringParam("gifImgUrl").isEmpty()))
            ImageUtils.doLoadImageUrl(this, cell.optStringParam("gifImgUrl"));
        else
            ImageUtils.doLoadImageUrl(this, cell.optStringParam("imgUrl"));

        // A NaN aspect ratio means none was set, so the view keeps its current ratio.
        if (cell.style != null && !Float.isNaN(cell.style.aspectRatio)) {
            setRatio(cell.style.aspectRatio, 2);
        }

        setOnClickListener(cell);
        if (cell.style != null) {
            // style padding is stored as top, right, bottom, left
            this.setPadding(cell.style.padding[3],
                    cell.style.padding[0],
                    cell.style.padding[1],
                    cell.style.padding[2]);
        }
        handleTracking(cell);
        // Registration happens on every bind; postUnBindView removes the same wrapper from the
        // bus.
        cell.serviceManager.getService(BusSupport.class).register(homeTabVisibilityChangeListener);

    }

    @Override
    public void postUnBindView(BaseCell cell) {
        this.cell = null;
        setOnClickListener(null);
        // The bus is reached through the argument cell because the field was just cleared.
        cell.serviceManager.getService(BusSupport.class).unregister(homeTabVisibilityChangeListener);
    }
}
