package com.dalveren.sz.bizcommon.halfpdp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Marks the panel as moving while it slides, and as open once the slide ends. */
public class HalfPdpAnimatorListener extends AnimatorListenerAdapter {

    private final HalfPdpActivity activity;

    public HalfPdpAnimatorListener(HalfPdpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animating = false;
        activity.expanded = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.animating = false;
    }
}
