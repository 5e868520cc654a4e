package com.dalveren.shopeepaysdk.livenesscheck;

import com.dalveren.shopeepaysdk.auth.R;

/**
 * View ids of the liveness check layouts (R.id).
 */
public final class ViewIds {

    public static final int backButtonId = R.id.spay_lc_back_button_id;
    public static final int backgroundViewId = R.id.spay_lc_background_view_id;
    public static final int cameraViewId = R.id.spay_lc_camera_view_id;
    public static final int dialogCancel = R.id.spay_lc_dialog_cancel;
    public static final int dialogConfirm = R.id.spay_lc_dialog_confirm;
    public static final int dialogContent = R.id.spay_lc_dialog_content;
    public static final int dialogDivider = R.id.spay_lc_dialog_divider;
    public static final int dialogTitle = R.id.spay_lc_dialog_title;
    public static final int fragmentContainer = R.id.spay_lc_fragment_container;
    public static final int hintLayoutId = R.id.spay_lc_hint_layout_id;
    public static final int loaderBoxId = R.id.spay_lc_loader_box_id;
    public static final int maskViewId = R.id.spay_lc_mask_view_id;
    public static final int progressBarId = R.id.spay_lc_progress_bar_id;
    public static final int startButtonId = R.id.spay_lc_start_button_id;
    public static final int subtitleTextId = R.id.spay_lc_subtitle_text_id;
    public static final int titleTextId = R.id.spay_lc_title_text_id;

    private ViewIds() {
    }
}
