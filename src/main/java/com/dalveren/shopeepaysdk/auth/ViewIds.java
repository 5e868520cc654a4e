package com.dalveren.shopeepaysdk.auth;

/**
 * View ids of the pay SDK's layouts (R.id).
 */
public final class ViewIds {

    public static final int CANCEL_BUTTON = R.id.spay_cancel_button;
    public static final int CAPTCHA_IMAGE = R.id.spay_captcha_image;
    public static final int CAPTCHA_INPUT = R.id.spay_captcha_input;
    public static final int CLOSE_BUTTON = R.id.spay_close_button;
    public static final int CONFIRM_BUTTON = R.id.spay_confirm_button;
    public static final int DOT_CONTAINER = R.id.spay_dot_container;
    public static final int KEYBOARD_CONTAINER = R.id.spay_keyboard_container;
    public static final int LOADER = R.id.spay_loader;
    public static final int PASSWORD_FIELD = R.id.spay_password_field;
    public static final int PRIMARY_KEYBOARD = R.id.spay_primary_keyboard;
    public static final int REFRESH_BUTTON = R.id.spay_refresh_button;
    public static final int RESULT_IMAGE = R.id.spay_result_image;
    public static final int SECONDARY_KEYBOARD = R.id.spay_secondary_keyboard;
    public static final int TERTIARY_KEYBOARD = R.id.spay_tertiary_keyboard;
    public static final int TITLE_BAR = R.id.spay_title_bar;
    public static final int action_first_enter_to_re_enter = R.id.spay_action_first_enter_to_re_enter;
    public static final int auth_item_image = R.id.spay_auth_item_image;
    public static final int auth_item_message = R.id.spay_auth_item_message;
    public static final int auth_item_outline_button = R.id.spay_auth_item_outline_button;
    public static final int auth_item_submit_button = R.id.spay_auth_item_submit_button;
    public static final int auth_item_title = R.id.spay_auth_item_title;
    public static final int back_icon = R.id.spay_back_icon;
    public static final int back_layout = R.id.spay_back_layout;
    public static final int back_text = R.id.spay_back_text;
    public static final int button = R.id.spay_button;
    public static final int captchaVerificationFragment = R.id.spay_captcha_verification_fragment;
    public static final int change_pin_first_enter_fragment = R.id.spay_change_pin_first_enter_fragment;
    public static final int close_button = R.id.spay_close_button;
    public static final int content_layout = R.id.spay_content_layout;
    public static final int content_text = R.id.spay_content_text;
    public static final int description = R.id.spay_description;
    public static final int divider = R.id.spay_divider;
    public static final int dot_container = R.id.spay_dot_container;
    public static final int dot_icon = R.id.spay_dot_icon;
    public static final int edit_password = R.id.spay_edit_password;
    public static final int guideBottomTip = R.id.spay_guide_bottom_tip;
    public static final int guideButton = R.id.spay_guide_button;
    public static final int guideCancel = R.id.spay_guide_cancel;
    public static final int guideImage = R.id.spay_guide_image;
    public static final int guideTopTip = R.id.spay_guide_top_tip;
    public static final int input_forget = R.id.spay_input_forget;
    public static final int input_forget_alt = R.id.spay_input_forget_alt;
    public static final int input_title = R.id.spay_input_title;
    public static final int input_title_alt = R.id.spay_input_title_alt;
    public static final int kycStartDestination = R.id.spay_kyc_start_destination;
    public static final int left_layout = R.id.spay_left_layout;
    public static final int list_frame = R.id.spay_list_frame;
    public static final int loader_box = R.id.spay_loader_box;
    public static final int more_icon = R.id.spay_more_icon;
    public static final int more_layout = R.id.spay_more_layout;
    public static final int more_text = R.id.spay_more_text;
    public static final int navHostFragment = R.id.spay_nav_host_fragment;
    public static final int nav_host_fragment = R.id.spay_nav_host_fragment;
    public static final int negative_button = R.id.spay_negative_button;
    public static final int operation_view_loader = R.id.spay_operation_view_loader;
    public static final int operation_view_loader_box = R.id.spay_operation_view_loader_box;
    public static final int otpInputDestination = R.id.spay_otp_input_destination;
    public static final int otpStartDestination = R.id.spay_otp_start_destination;
    public static final int pass_code_input = R.id.spay_pass_code_input;
    public static final int pass_code_input_alt = R.id.spay_pass_code_input_alt;
    public static final int passcode_control = R.id.spay_passcode_control;
    public static final int passcode_divider = R.id.spay_passcode_divider;
    public static final int passcode_footer = R.id.spay_passcode_footer;
    public static final int passcode_hint = R.id.spay_passcode_hint;
    public static final int passcode_logo = R.id.spay_passcode_logo;
    public static final int passcode_title = R.id.spay_passcode_title;
    public static final int recycler_view = R.id.spay_recycler_view;
    public static final int secure_keyboard = R.id.spay_secure_keyboard;
    public static final int state = R.id.spay_state;
    public static final int tips = R.id.spay_tips;
    public static final int title = R.id.spay_title;
    public static final int title_bar_layout = R.id.spay_title_bar_layout;
    public static final int title_text = R.id.spay_title_text;
    public static final int toolbar = R.id.spay_toolbar;
    public static final int verification_input = R.id.spay_verification_input;
    public static final int verification_message = R.id.spay_verification_message;
    public static final int verification_resend = R.id.spay_verification_resend;
    public static final int verification_subtitle = R.id.spay_verification_subtitle;
    public static final int verification_title = R.id.spay_verification_title;
    public static final int verifyKycFragment = R.id.spay_verify_kyc_fragment;
    public static final int video_progress = R.id.spay_video_progress;

    private ViewIds() {
    }
}
