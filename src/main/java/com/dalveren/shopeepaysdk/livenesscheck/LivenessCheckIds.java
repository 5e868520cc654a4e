package com.dalveren.shopeepaysdk.livenesscheck;

import com.dalveren.shopeepaysdk.auth.R;

/**
 * Texts of the liveness check (R.string).
 */
public final class LivenessCheckIds {

    public static final int defaultDialogContent = R.string.spay_lc_default_dialog_content;
    public static final int defaultDialogTitle = R.string.spay_lc_default_dialog_title;
    public static final int dialogAltConfirmText = R.string.spay_lc_dialog_alt_confirm_text;
    public static final int dialogConfirmText = R.string.spay_lc_dialog_confirm_text;
    public static final int hintCheckingAurora = R.string.spay_lc_hint_checking_aurora;
    public static final int hintFacePosition = R.string.spay_lc_hint_face_position;
    public static final int hintImageQuality = R.string.spay_lc_hint_image_quality;
    public static final int hintMotion = R.string.spay_lc_hint_motion;
    public static final int tipCheckingAurora = R.string.spay_lc_tip_checking_aurora;
    public static final int tipFaceBlock = R.string.spay_lc_tip_face_block;
    public static final int tipFaceBlur = R.string.spay_lc_tip_face_blur;
    public static final int tipFaceBright = R.string.spay_lc_tip_face_bright;
    public static final int tipFaceDark = R.string.spay_lc_tip_face_dark;
    public static final int tipFaceTooFar = R.string.spay_lc_tip_face_too_far;
    public static final int tipFaceTooNear = R.string.spay_lc_tip_face_too_near;
    public static final int tipLookingForFace = R.string.spay_lc_tip_looking_for_face;
    public static final int tipMotionDetected = R.string.spay_lc_tip_motion_detected;
    public static final int tipNoFace = R.string.spay_lc_tip_no_face;
    public static final int tipRestartAurora = R.string.spay_lc_tip_restart_aurora;
    public static final int tipRotationDetected = R.string.spay_lc_tip_rotation_detected;
    public static final int tipWaitAuroraResult = R.string.spay_lc_tip_wait_aurora_result;
    public static final int unitDay = R.string.spay_lc_unit_day;
    public static final int unitHour = R.string.spay_lc_unit_hour;
    public static final int unitMinute = R.string.spay_lc_unit_minute;
    public static final int unitSecond = R.string.spay_lc_unit_second;

    private LivenessCheckIds() {
    }
}
