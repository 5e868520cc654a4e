/*
 * A single bottom-navigation tab that shows a static icon, a title and a badge, with two optional
 * extras: a pinned remote image, and an animated Fresco icon for each sub-tab. setData must run
 * first, because it stores the HomeTab, copies its sub-items and decides whether animation is on;
 * most later calls read that data. The pinned-image path goes loadPinnedImage, then
 * fadeOutPinnedIcon, then showIcon, with the loading flag held true for that whole sequence. The
 * animated path goes loadTabIcon, then ImageLoadListener and IconAnimationCallback, which report
 * back through the caller's ImageLoadCallback. setActive later swaps the Fresco listener so a
 * reattached image settles on its last frame.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.ui.home.HomeTab;
import com.dalveren.app.util.AnimationUtils2;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.animation.SimpleAnimationListener;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.BaseRequestBuilder;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.design.badgeview.BadgeView;

import java.util.ArrayList;

public class BottomNavItem extends FrameLayout {

    private HomeTab data;

    /**
     * Label of the selected sub-tab. Zero means no sub-tab title has been chosen yet.
     */
    private int activeTitleResId;

    /**
     * Recomputed in setData, so the default only lasts until data is bound.
     */
    private boolean animationEnabled = true;

    public ImageView iconView;

    ImageView pinnedIconView;

    TextView titleView;

    BadgeView badgeView;

    Guideline guideline;

    public SimpleDraweeView animationIcon;

    // sub item tab related
    private ArrayList<HomeTab.HomeTabItem> tabs = new ArrayList<>();
    /**
     * Starts at 0, so a first loadTabIcon(0) counts as already shown and goes straight to the
     * callback.
     */
    private int currentIndex = 0;
    /**
     * Kept so that setActive can detach this listener from the controller it was registered on.
     */
    private BaseControllerListener<ImageInfo> controllerListener;

    /**
     * Used once a tab is re-activated, so a reattached animation shows its final frame instead of
     * replaying.
     */
    private BaseControllerListener<ImageInfo> finalImageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id,
                                    @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable animatable) {
            AnimationUtils2.jumpToLastFrame(animatable);
        }
    };

    /**
     * True from loadPinnedImage until the fade-in in showIcon ends, so it spans both fade
     * animations.
     */
    private boolean loading;

    public BottomNavItem(Context context) {
        super(context);
        setClipChildren(false);
    }

    /**
     * Second half of the pinned-icon swap: hides the pinned image, fades the normal icon in, and
     * only then clears loading.
     */
    private void showIcon() {
        pinnedIconView.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_nav_fade_in);
        a.setAnimationListener(new SimpleAnimationListener() {
            public void onAnimationEnd(Animation popAnim) {
                loading = false;
            }
        });
        iconView.startAnimation(a);
    }

    private int getActiveTitleResId() {
        // Falls back to the tab's own label while no sub-tab title has been set.
        return activeTitleResId == 0 ? data.getLabelRes() : activeTitleResId;
    }

    private boolean isValidIndex(int index) {
        return index < tabs.size() && index >= 0;
    }

    // Set the layout constraints based on the badge number
    public void updateGuidelineForBadge(int badgeNumber) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        // 0.5 applies to three-digit counts and 0.45 to smaller ones.
        float percent = badgeNumber > 99 ? 0.5f : 0.45f;

        // The guideline is changed only when its current percent matches one of these two exact
        // pairs, and every other state is left alone.
        if ((badgeNumber > 99 && params.guidePercent == 0.5f) ||
                (badgeNumber <= 99 && params.guidePercent == 0.45f)) {
            params.guidePercent = (float) (percent == 0.45f ? 0.5f : 0.45f);
            guideline.setLayoutParams(params);

            guideline.requestLayout();

            // The badge is re-anchored to the moved guideline so that it follows the new position.
            ConstraintLayout.LayoutParams badgeParams = (ConstraintLayout.LayoutParams) badgeView.getLayoutParams();
            badgeParams.leftToRight = guideline.getId();
            badgeView.setLayoutParams(badgeParams);
            badgeView.requestLayout();
        }
    }

    public void fadeOutPinnedIcon() {
        // Does nothing unless a pinned image was loaded, so calling it without loadPinnedImage is
        // harmless.
        if (!loading) {
            return;
        }

        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_nav_fade_out);
        a.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation a) {
                showIcon();
            }
        });
        // Forced visible so the fade-out is seen even if the view was hidden. The normal icon only
        // returns when the animation ends.
        pinnedIconView.setVisibility(VISIBLE);
        pinnedIconView.startAnimation(a);
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadTabIcon(int position, ImageLoadCallback callback) {
        // A repeated or out-of-range position keeps the current animation and hands it straight to
        // the callback.
        if (position == currentIndex || !isValidIndex(position)) {
            callback.onImageLoaded(animationIcon);
        } else {
            // The index and title are updated before the animation check, so sub-tab titles change
            // even when animation is off. In that case the callback is not called.
            currentIndex = position;
            setTitle(position);
            if (!animationEnabled) {
                return;
            }
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithResourceId(tabs.get(position).getAnimRes())
                            .build();
            controllerListener = new ImageLoadListener(this, callback);
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setControllerListener(controllerListener)
                            .build();
            // The static icon stays hidden while the animation plays. IconAnimationCallback may
            // reveal it again when playback ends.
            iconView.setVisibility(View.GONE);
            animationIcon.setVisibility(View.VISIBLE);
            animationIcon.setController(controller);
        }
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    public HomeTab getData() {
        return data;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setDimmed() {
        titleView.setAlpha(0.65f);
        titleView.setTextColor(ResourceHelper.getColor(R.color.white));
        iconView.setAlpha(0.65f);
        // From Android Q the blend-mode filter with SRC_ATOP is used. Older versions use the
        // PorterDuff SRC_IN overload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            iconView.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ResourceHelper.getColor(R.color.white), BlendModeCompat.SRC_ATOP));
        } else {
            iconView.setColorFilter(ResourceHelper.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setNormal() {
        titleView.setAlpha(1f);
        titleView.setTextColor(ResourceHelper.getColor(R.color.black65));
        iconView.setAlpha(1f);
        // Clearing the filter undoes the white tint that setDimmed applied.
        iconView.setColorFilter(null);
    }

    public void loadPinnedImage(String url) {
        // Set first so that fadeOutPinnedIcon will act on this image.
        loading = true;

        BaseRequestBuilder requestBuilder = ImageLoaderUtil.getShopeeImageLoader2().with(getContext()).load("https://images.example/file/" + url);
        requestBuilder.fallbackRes(R.drawable.com_ixtefen_shopee_ic_product_default_circle);
        ((RequestBuilder) requestBuilder).intoImageView(pinnedIconView);
        // Only the pinned image stays visible, and both other icons are hidden until showIcon
        // runs.
        pinnedIconView.setVisibility(VISIBLE);
        animationIcon.setVisibility(GONE);
        iconView.setVisibility(GONE);
    }

    public void setTitle(int position) {
        // An invalid position leaves the previous sub-tab title in place. Zero is never passed to
        // setText.
        if (isValidIndex(position)) {
            activeTitleResId = tabs.get(position).getLabelRes();
        }
        if (activeTitleResId != 0) {
            titleView.setText(activeTitleResId);
        }
    }

    public void setActive(boolean active) {
        int iconResId = active ? data.getSelectedIconRes() : data.getIconRes();
        iconView.setImageResource(iconResId);
        // An active tab uses the tab's own colour and the sub-tab title. An inactive tab uses
        // black65 and the tab's title resource.
        int color = active ? getData().getColorRes() : R.color.black65;
        titleView.setTextColor(ResourceHelper.getColor(color));
        titleView.setText(active ? getActiveTitleResId() : data.getTitleRes());
        if (animationEnabled) {
            DraweeController controller = animationIcon.getController();
            // If no animation was ever loaded, the static icon set above stays as it is.
            if (controller == null) {
                return;
            }
            if (controller instanceof PipelineDraweeController) {
                AbstractDraweeController draweeController = (PipelineDraweeController) controller;
                // Removing the load listener stops the caller's callbacks from firing again, and
                // finalImageListener makes any later final image jump to its last frame.
                draweeController.removeControllerListener(controllerListener);
                draweeController.addControllerListener(finalImageListener);
            }
            // INVISIBLE rather than GONE keeps the animated icon's space in the layout while the
            // tab is inactive.
            animationIcon.setVisibility(active ? VISIBLE : INVISIBLE);
            iconView.setVisibility(active ? GONE : VISIBLE);
        }
    }

    public void setData(HomeTab data) {
        this.data = data;
        iconView.setImageResource(data.getIconRes());
        titleView.setText(data.getLabelRes());
        badgeView.setBorderedStyle();
        // The old sub-items are replaced rather than appended, so rebinding a HomeTab is allowed.
        tabs.clear();
        tabs.addAll(data.getSubItems());
        // Animation is on only when sub-items exist and the custom_home_tab_icon string is exactly
        // "false".
        animationEnabled = data.getSubItems().size() > 0
                && "false".equals(ResourceHelper.getString(R.string.custom_home_tab_icon));
        setTag(data);
    }

}
