package com.dalveren.sz.bizcommon.halfpdp;

import android.animation.ValueAnimator;
import android.graphics.Color;

/**
 * Each step of the panel's slide: the panel shows that much of its height, and the screen behind
 * it darkens with it, up to half-transparent black.
 */
public class HalfPdpAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    static final float MASK_ALPHA = 0.5f;
    static final String MASK_COLOR = "000000";

    private final HalfPdpActivity activity;

    public HalfPdpAnimatorUpdateListener(HalfPdpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float height = (float) animation.getAnimatedValue();
        activity.nativeContainer.setShownHeight(height);
        float alpha = MASK_ALPHA * height / HalfPdpNativeContainer.MAX_HEIGHT;
        activity.activityContainer.setBackgroundColor(
                Color.parseColor(HalfPdpActivity.toHexColor(activity, alpha, MASK_COLOR)));
    }
}
