/*
 * Loading indicator that inflates a text label and three dots and bounces each dot vertically in
 * an endless 500 ms loop. The dots start 0, 200 and 400 ms apart, so the bounce ripples across
 * them. Animations begin in the constructor, are cancelled on detach and started again on attach.
 */
package com.dalveren.sz.mediasdk.trim.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.trim.IdRes;
import com.dalveren.sz.mediasdk.trim.LayoutIds;
import com.dalveren.sz.mediasdk.trim.StringIds;

public class LoadingView extends LinearLayout {

    /**
     * translationY keyframes in pixels; each cycle ends where it starts, so repeats join without a
     * jump.
     */
    private static final float[] OFFSETS = {3, -3, 3};
    private TextView textView;
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ObjectAnimator animator1, animator2, animator3;

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        startAnimations();
    }

    private void initViews() {
        // With attachToRoot true, the layout's children are added to this view and the returned
        // view is this one, so the lookups below search them.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.loading_view, this, true);
        textView = (TextView) view.findViewById(IdRes.loading_text);
        dot1 = (ImageView) view.findViewById(IdRes.loading_dot_1);
        dot2 = (ImageView) view.findViewById(IdRes.loading_dot_2);
        dot3 = (ImageView) view.findViewById(IdRes.loading_dot_3);

        textView.setText(ResourceHelper.getString(StringIds.loading_text));

    }

    /**
     * Repeat count -1 is ObjectAnimator.INFINITE. The start delay applies only before the first
     * cycle of each start(), so the phase offsets persist across repeats.
     */
    private void startAnimations() {
        animator1 = ObjectAnimator.ofFloat(dot1, "translationY", OFFSETS);
        animator1.setDuration(500);
        animator1.setRepeatCount(-1);
        animator1.start();
        animator2 = ObjectAnimator.ofFloat(dot2, "translationY", OFFSETS);
        animator2.setDuration(500);
        animator2.setRepeatCount(-1);
        animator2.setStartDelay(200);
        animator2.start();
        animator3 = ObjectAnimator.ofFloat(dot3, "translationY", OFFSETS);
        animator3.setDuration(500);
        animator3.setRepeatCount(-1);
        animator3.setStartDelay(400);
        animator3.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(animator1 == null){
            startAnimations();
        }else {
            // The animators built in the constructor are reused, and their start delays apply
            // again.
            animator1.start();
            animator2.start();
            animator3.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing to cancel if the animators were never created.
        if(animator1 == null) return;
        animator1.cancel();
        animator2.cancel();
        animator3.cancel();
    }
}
