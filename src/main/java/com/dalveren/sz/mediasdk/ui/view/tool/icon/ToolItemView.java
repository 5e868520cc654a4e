/*
 * A vertical tool item, an icon above a title, that receives page lifecycle and mode events
 * through the ToolView callbacks and decides its own visibility. Support is a bitmask: supportMode
 * holds the modes the item serves and is matched against mode bits 1 and 2, with the wrapper's
 * active type mapped onto those bits. Every setVisibility call records the requested value, while
 * a mask flag can hold the view gone and later restore that value. The constructor runs initViews,
 * whose overridable hooks create icon and title, wire listeners and set padding before subclass
 * field initializers run.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.dalveren.sz.mediasdk.StyleRes;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RadiusImageView;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.squareup.picasso.RequestCreator;

public class ToolItemView extends LinearLayout implements ToolView {

    /**
     * Callback run on destroy with the wrapper, only when the active type maps to a supported
     * mode.
     */
    public interface ImpressionStrategy {

        void apply(ToolWrapper wrapper);
    }

    /**
     * Shared controller handed in through setToolWrapper; null until then, and the handlers that
     * use it return early or skip work while it is null.
     */
    protected ToolWrapper toolWrapper;

    protected int toolType;

    /**
     * Last visibility requested through setVisibility, even while the mask shows the view as GONE;
     * setViewMask reapplies it.
     */
    protected int lastVisibility;

    /**
     * Bitmask of modes this item serves; with the default 0 no mode matches, so the item stays
     * hidden in each visibility check.
     */
    private int supportMode;

    private ImpressionStrategy impressionStrategy;

    private TextView titleView;

    private ImageView iconView;

    /**
     * While true, the view is held GONE whatever visibility is requested.
     */
    private boolean masked;

    public ToolItemView(Context context) {
        this(context, null);
    }

    public ToolItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        supportMode = 0;
        toolType = 0;
        lastVisibility = 0;
        masked = false;
        // Runs overridable hooks from the constructor, so subclass fields with initializers are
        // not yet assigned when those hooks run.
        initViews();
    }

    /**
     * Example: supportMode 3 and mode 2 give 3 & 2 = 2, so supported; supportMode 1 and mode 2
     * give 0, so not.
     */
    public boolean supportsToolType(int mode) {
        return (supportMode & computeSupportFlags(mode)) > 0;
    }

    /**
     * Keeps only bits 2 and 1 of the mode; any other bit, such as 4, is dropped, so a mode of 4
     * alone never matches.
     */
    private int computeSupportFlags(int mode) {
        int flags = 0;
        if ((mode & 2) > 0) {
            flags |= 2;
        }
        if ((mode & 1) > 0) {
            flags |= 1;
        }
        return flags;
    }

    @Override
    public void onModeChanged(int mode) {
        // Hidden when the mode is unsupported or the wrapper asks to hide tools; with no wrapper
        // only the mode decides.
        boolean unsupported = (toolWrapper != null && toolWrapper.shouldHideTools());

        setVisibility((!supportsToolType(mode) || unsupported) ? GONE : VISIBLE);
    }

    @Override
    public void onItemSelectionChanged(int selectedType, boolean hasSelected) {
        // Another item being selected hides this one; clearing the selection restores visibility
        // from the active type.
        if (hasSelected) {
            setVisibility(GONE);
        } else {
            updateVisibility();
        }
    }

    @Override
    public void onFilterSelected(ToolVisibilityState state) {
        ToolView.super.onFilterSelected(state);
    }

    @Override
    public void onStart() {
        updateVisibility();
    }

    @Override
    public void onRecordStart() {
        ToolView.super.onRecordStart();
    }

    @Override
    public void onRecordStop() {
        ToolView.super.onRecordStop();
    }

    @Override
    public void onMagicChanged(MagicSelection magic) {
        ToolView.super.onMagicChanged(magic);
    }

    @Override
    public void onCameraToggled(boolean showBackCamera) {
        ToolView.super.onCameraToggled(showBackCamera);
    }

    @Override
    public void onPause() {
        ToolView.super.onPause();
    }

    @Override
    public void onDestroy() {
        if (toolWrapper == null) {
            return;
        }
        // Template maps to 4, which computeSupportFlags drops, so the strategy is only ever
        // applied for photo or video.
        if (impressionStrategy != null) {
            final String activeType = toolWrapper.getActiveType();
            int type = getTypeId(activeType);
            if (supportsToolType(type)) {
                impressionStrategy.apply(toolWrapper);
            }
        }
    }

    protected int getTypeId(String activeType) {
        if (toolWrapper == null) {
            return 0;
        }
        // Maps the active type to a mode bit: photo 1, video 2, template 4, anything else 0.
        switch (activeType) {
            case "photo":
                return 1;
            case "video":
                return 2;
            case "template":
                return 4;
            default:
                return 0;
        }
    }

    public int getToolType() {
        return toolType;
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        ToolView.super.onRegionAdapted(region);
    }

    @Override
    public void onShow() {
        updateVisibility();
    }

    @Override
    public void onHide() {
        setVisibility(GONE);
    }

    @Override
    public void onToolItemClick(ToolSelectionState eventArgs) {
        updateVisibility();
    }

    protected void setupListeners() {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Dims both children to about half opacity when disabled (image alpha 128 of 255, title
        // 0.5) and restores full opacity when enabled.
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
        if (enabled) {
            iconView.setImageAlpha(255);
            titleView.setAlpha(1f);
        } else {
            iconView.setImageAlpha(0x80);
            titleView.setAlpha(0.5f);
        }
    }

    /**
     * Subclasses override this to return another icon; the result is added first, above the title.
     */
    protected ImageView createIconView() {
        Context context = getContext();
        RadiusImageView imageView = new RadiusImageView(context);
        imageView.setRadius(4);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(
                ScreenUtils.dip2px(context, 28), ScreenUtils.dip2px(context, 28));
        params.leftMargin = ScreenUtils.dip2px(context, 16);
        params.topMargin = ScreenUtils.dip2px(context, 11);
        params.rightMargin = ScreenUtils.dip2px(context, 16);
        params.bottomMargin = ScreenUtils.dip2px(context, 6);
        imageView.setLayoutParams(params);
        return imageView;
    }

    protected TextView createTitleView() {
        Context context = getContext();

        RobotoTextView titleView = new RobotoTextView(context);
        titleView.setIncludeFontPadding(false);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        TextViewCompat.setTextAppearance(titleView, StyleRes.toolTitle);

        // A fixed 52dp width gives every item's title the same width whatever the text length.
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ScreenUtils.dip2px(context, 52), FrameLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        return titleView;
    }

    protected void applyPadding() {
        Context context = getContext();
        setPadding(0, 0, 0, ScreenUtils.dip2px(context, 8));
    }


    public void setIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    /**
     * With no url the resource is set directly; otherwise Picasso loads the url, shows the
     * resource while loading and on failure, tags the request so it can be grouped with others,
     * and decodes it as RGB_565, which has no alpha and uses half the memory of ARGB_8888.
     */
    public void setIconOrUrl(int iconResId, String url) {
        if (TextUtils.isEmpty(url)) {
            setIcon(iconResId);
        } else {
            RequestCreator builder = SSZMediaPicasso.with(getContext())
                    .load(url);
            builder.error(iconResId);
            builder.placeholder(iconResId);
            builder.tag("media_sdk_photo_tag");
            builder.config(Bitmap.Config.RGB_565);
            builder.into(iconView);
        }
    }

    public void setImpressionStrategy(ImpressionStrategy impressionStrategy) {
        this.impressionStrategy = impressionStrategy;
    }

    public void setSupportMode(int mode) {
        supportMode = mode;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setToolType(int type) {
        toolType = type;
    }

    @Override
    public void setToolWrapper(ToolWrapper wrapper) {
        toolWrapper = wrapper;
    }

    /**
     * Despite the parameter name, true masks the view and forces GONE; false brings back
     * lastVisibility.
     */
    public void setViewMask(boolean visible) {
        masked = visible;
        setVisibility(lastVisibility);
    }

    @Override
    public void setVisibility(int visibility) {
        // The request is stored before masking so unmasking can restore it: setVisibility(VISIBLE)
        // while masked stores VISIBLE but shows GONE.
        lastVisibility = visibility;
        super.setVisibility(masked ? GONE : visibility);
    }

    protected void initViews() {
        iconView = createIconView();
        titleView = createTitleView();

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        addView(iconView);
        addView(titleView);

        // Called after both children are added, so overrides can use the icon and title.
        setupListeners();
        applyPadding();
    }

    public void setTitleAndIcon(String title, int iconResId) {
        setTitle(title);
        setIcon(iconResId);
    }


    protected void updateVisibility() {
        if (toolWrapper == null) {
            return;
        }
        String activeType = toolWrapper.getActiveType();
        // Any type other than video, including template or an unknown one, is treated as photo
        // mode 1; unlike onModeChanged, the wrapper's hide-tools flag is not checked here.
        int activeMode = ("video".equals(activeType)) ? 2 : 1;
        setVisibility(supportsToolType(activeMode) ? VISIBLE : GONE);
    }

}
