/*
 * Moves three dots in a staggered, looping vertical wave, or poses them from a drag fraction. init
 * inflates the three-dot layout, gives each dot its own repeating translation animator and chains
 * them into AnimatorSets. showAnimate starts that chain, and stopAnimate cancels the dot animators
 * and puts the dots back at rest. onDrag sets offsets directly without animation.
 */
package com.dalveren.bke.lib.commonui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.util.DensityUtil;

public class DialogDotView extends LinearLayout {

    public ImageView mDot1;
    public ImageView mDot2;
    public ImageView mDot3;

    public ObjectAnimator mDotsWaveAnimator1;
    public ObjectAnimator mDotsWaveAnimator2;
    public ObjectAnimator mDotsWaveAnimator3;

    public AnimatorSet set;
    public AnimatorSet set2;
    public AnimatorSet set3;
    public LinearInterpolator linearInterpolator;

    /**
     * 3dp in pixels, computed once when the class loads; each dot moves this far above and below
     * its rest position.
     */
    public static final int AMPLITUDE = DensityUtil.dpToPx(3.0F);
    /**
     * Length of one wave cycle in milliseconds.
     */
    public static final int WAVE_PERIOD = 400;

    public DialogDotView(Context context) {
        super(context);
        init();
    }

    public DialogDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialogDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the chain if set3 is null; init already builds it, so this only matters when set3 has
     * been cleared.
     */
    private AnimatorSet getDotsAnimation() {
        if (set3 == null) {
            setUpAnimation();
        }
        return set3;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.seabank_sdk_lib_ui_layout_dots, this);
        mDot1 = findViewById(R.id.iv_dot1);
        mDot2 = findViewById(R.id.iv_dot2);
        mDot3 = findViewById(R.id.iv_dot3);
        // Keyframes 0, -A, 0, A, 0 carry each dot up, back, down and back within one period,
        // ending where it began so the repeats join without a jump.
        mDotsWaveAnimator1 = ObjectAnimator.ofFloat(
                mDot1, View.TRANSLATION_Y, 0, -AMPLITUDE, 0, AMPLITUDE, 0);
        mDotsWaveAnimator2 = ObjectAnimator.ofFloat(
                mDot2, View.TRANSLATION_Y, 0, -AMPLITUDE, 0, AMPLITUDE, 0);
        mDotsWaveAnimator3 = ObjectAnimator.ofFloat(
                mDot3, View.TRANSLATION_Y, 0, -AMPLITUDE, 0, AMPLITUDE, 0);

        linearInterpolator = new LinearInterpolator();

        setUpAnimation();
    }

    private void setUpAnimation() {
        if (set == null) {
            set = new AnimatorSet();
        }

        // Start delays of 50, 150 and 250 ms offset the dots by 100 ms each, a quarter of the 400
        // ms period, so the wave seems to travel across them.
        mDotsWaveAnimator1.setDuration(WAVE_PERIOD).setStartDelay(50);
        mDotsWaveAnimator2.setDuration(WAVE_PERIOD).setStartDelay(150);
        mDotsWaveAnimator3.setDuration(WAVE_PERIOD).setStartDelay(250);
        mDotsWaveAnimator1.setInterpolator(linearInterpolator);
        mDotsWaveAnimator2.setInterpolator(linearInterpolator);
        mDotsWaveAnimator3.setInterpolator(linearInterpolator);
        mDotsWaveAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        mDotsWaveAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        mDotsWaveAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        if (set2 == null) {
            set2 = new AnimatorSet();
        }
        // set is an empty AnimatorSet, so playing it first in set3 adds nothing before the three
        // dot animators start together.
        set2.playTogether(mDotsWaveAnimator1, mDotsWaveAnimator2, mDotsWaveAnimator3);
        if (set3 == null) {
            set3 = new AnimatorSet();
        }
        set3.playSequentially(set, set2);
    }

    public void onDrag(float fraction) {
        // Example: a measured height of 40px with 8dp at 16px gives 12; a fraction of 0.5 lifts
        // dot2 by 3px and dot3 by 6px while dot1 stays put.
        float height = (getMeasuredHeight() - DensityUtil.dpToPx(8.0F)) / 2.0F;
        mDot2.setTranslationY(- height / 2f * fraction);
        mDot3.setTranslationY(- height * fraction);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void showAnimate() {
        getDotsAnimation().start();
    }

    /**
     * Cancels each dot's animator and zeroes the translations, so the dots rest in their row
     * whether they were stopped mid-wave or posed by onDrag.
     */
    public void stopAnimate() {
        mDotsWaveAnimator1.cancel();
        mDotsWaveAnimator2.cancel();
        mDotsWaveAnimator3.cancel();
        mDot1.setTranslationY(0);
        mDot2.setTranslationY(0);
        mDot3.setTranslationY(0);
    }
}
