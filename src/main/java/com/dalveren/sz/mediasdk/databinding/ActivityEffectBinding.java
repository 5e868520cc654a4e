package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectsView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;

/**
 * Holds typed references to the effects page layout ({@code media_sdk_activity_effect}), whose
 * root is a LinearLayout. The page looks the views up itself and hands them in.
 */
public final class ActivityEffectBinding {

    private final LinearLayout rootView;

    public final View effectFrameGesture;

    public final SSZVoiceoverMediaFrameView effectFrameView;

    public final MediaTrimTopView effectTopView;

    public final AppCompatImageView ivUndo;

    public final TextView tvRemindTip;

    public final FrameLayout videoContainer;

    public final SSZTransitionEffectsView viewEffectsList;

    public final View viewVerDivider;

    public ActivityEffectBinding(LinearLayout rootView, View effectFrameGesture,
            SSZVoiceoverMediaFrameView effectFrameView, MediaTrimTopView effectTopView, AppCompatImageView ivUndo,
            TextView tvRemindTip, FrameLayout videoContainer, SSZTransitionEffectsView viewEffectsList,
            View viewVerDivider) {
        this.rootView = rootView;
        this.effectFrameGesture = effectFrameGesture;
        this.effectFrameView = effectFrameView;
        this.effectTopView = effectTopView;
        this.ivUndo = ivUndo;
        this.tvRemindTip = tvRemindTip;
        this.videoContainer = videoContainer;
        this.viewEffectsList = viewEffectsList;
        this.viewVerDivider = viewVerDivider;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
