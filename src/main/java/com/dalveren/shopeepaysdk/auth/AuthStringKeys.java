package com.dalveren.shopeepaysdk.auth;

/**
 * Texts of the pay SDK (R.string).
 */
public final class AuthStringKeys {

    public static final int BIOMETRIC_DIALOG_BUTTON = R.string.spay_biometric_dialog_button;
    public static final int BIOMETRIC_DIALOG_MESSAGE = R.string.spay_biometric_dialog_message;
    public static final int CAPTCHA_VERIFY_FAILED = R.string.spay_captcha_verify_failed;
    public static final int SET_PIN_DIALOG_CANCEL = R.string.spay_set_pin_dialog_cancel;
    public static final int SET_PIN_DIALOG_CONFIRM = R.string.spay_set_pin_dialog_confirm;
    public static final int SET_PIN_DIALOG_MESSAGE = R.string.spay_set_pin_dialog_message;
    public static final int SET_PIN_DIALOG_TITLE = R.string.spay_set_pin_dialog_title;
    public static final int TITLE = R.string.spay_title;
    public static final int biometricChangedDialogMessage = R.string.spay_biometric_changed_dialog_message;
    public static final int biometricChangedDialogSettings = R.string.spay_biometric_changed_dialog_settings;
    public static final int biometricChangedDialogTitle = R.string.spay_biometric_changed_dialog_title;
    public static final int captchaDialogMessage = R.string.spay_captcha_dialog_message;
    public static final int captchaDialogTitle = R.string.spay_captcha_dialog_title;
    public static final int change_pin_first_enter_hint = R.string.spay_change_pin_first_enter_hint;
    public static final int change_pin_first_enter_title = R.string.spay_change_pin_first_enter_title;
    public static final int change_pin_page_title = R.string.spay_change_pin_page_title;
    public static final int change_pin_re_enter_hint = R.string.spay_change_pin_re_enter_hint;
    public static final int change_pin_re_enter_title = R.string.spay_change_pin_re_enter_title;
    public static final int change_pin_success = R.string.spay_change_pin_success;
    public static final int confirm = R.string.spay_confirm;
    public static final int contactCustomerService = R.string.spay_contact_customer_service;
    public static final int contactServiceExceptionLabel = R.string.spay_contact_service_exception_label;
    public static final int contactServiceExceptionTitle = R.string.spay_contact_service_exception_title;
    public static final int datePickerConfirm = R.string.spay_date_picker_confirm;
    public static final int datePickerTitle = R.string.spay_date_picker_title;
    public static final int dialogCancel = R.string.spay_dialog_cancel;
    public static final int dialogConfirm = R.string.spay_dialog_confirm;
    public static final int dialogDismiss = R.string.spay_dialog_dismiss;
    public static final int error_msg_account_abnormal = R.string.spay_error_msg_account_abnormal;
    public static final int error_msg_code_1 = R.string.spay_error_msg_code_1;
    public static final int error_msg_code_10 = R.string.spay_error_msg_code_10;
    public static final int error_msg_code_11 = R.string.spay_error_msg_code_11;
    public static final int error_msg_code_12 = R.string.spay_error_msg_code_12;
    public static final int error_msg_code_13 = R.string.spay_error_msg_code_13;
    public static final int error_msg_code_14 = R.string.spay_error_msg_code_14;
    public static final int error_msg_code_15 = R.string.spay_error_msg_code_15;
    public static final int error_msg_code_16 = R.string.spay_error_msg_code_16;
    public static final int error_msg_code_3 = R.string.spay_error_msg_code_3;
    public static final int error_msg_code_7 = R.string.spay_error_msg_code_7;
    public static final int error_msg_code_8 = R.string.spay_error_msg_code_8;
    public static final int error_msg_code_9 = R.string.spay_error_msg_code_9;
    public static final int error_msg_generic = R.string.spay_error_msg_generic;
    public static final int error_msg_pin_limit_exceeded = R.string.spay_error_msg_pin_limit_exceeded;
    public static final int error_msg_pin_not_set = R.string.spay_error_msg_pin_not_set;
    public static final int exit_dialog_cancel = R.string.spay_exit_dialog_cancel;
    public static final int exit_dialog_confirm = R.string.spay_exit_dialog_confirm;
    public static final int exit_dialog_message = R.string.spay_exit_dialog_message;
    public static final int exit_dialog_title = R.string.spay_exit_dialog_title;
    public static final int fingerprint_state_default = R.string.spay_fingerprint_state_default;
    public static final int forgetPassword = R.string.spay_forget_password;
    public static final int forgetPasswordExceptionLabel = R.string.spay_forget_password_exception_label;
    public static final int forgetPasswordExceptionTitle = R.string.spay_forget_password_exception_title;
    public static final int guideBottomTipDefault = R.string.spay_guide_bottom_tip_default;
    public static final int guideBottomTipTypeOne = R.string.spay_guide_bottom_tip_type_one;
    public static final int guideButtonDefault = R.string.spay_guide_button_default;
    public static final int guideButtonTypeOne = R.string.spay_guide_button_type_one;
    public static final int guideSuccessTip = R.string.spay_guide_success_tip;
    public static final int guideTitleDefault = R.string.spay_guide_title_default;
    public static final int guideTitleTypeOne = R.string.spay_guide_title_type_one;
    public static final int guideTopTipDefault = R.string.spay_guide_top_tip_default;
    public static final int guideTopTipTypeOne = R.string.spay_guide_top_tip_type_one;
    public static final int incorrect_otp = R.string.spay_incorrect_otp;
    public static final int notEnrolledDialogMessage = R.string.spay_not_enrolled_dialog_message;
    public static final int notEnrolledDialogSettings = R.string.spay_not_enrolled_dialog_settings;
    public static final int notEnrolledDialogTitle = R.string.spay_not_enrolled_dialog_title;
    public static final int notice_dialog_message = R.string.spay_notice_dialog_message;
    public static final int notice_dialog_title = R.string.spay_notice_dialog_title;
    public static final int otp_expired = R.string.spay_otp_expired;
    public static final int pin_mismatch_error = R.string.spay_pin_mismatch_error;
    public static final int resend_otp = R.string.spay_resend_otp;
    public static final int resend_otp_countdown = R.string.spay_resend_otp_countdown;
    public static final int resend_otp_limit = R.string.spay_resend_otp_limit;
    public static final int supportSheetFooter = R.string.spay_support_sheet_footer;
    public static final int unsupportedDialogMessage = R.string.spay_unsupported_dialog_message;
    public static final int unsupportedDialogSettings = R.string.spay_unsupported_dialog_settings;
    public static final int unsupportedDialogTitle = R.string.spay_unsupported_dialog_title;
    public static final int verifyCaptchaTitle = R.string.spay_verify_captcha_title;
    public static final int verifyKycErrorTitle = R.string.spay_verify_kyc_error_title;
    public static final int verifyKycTitle = R.string.spay_verify_kyc_title;
    public static final int verifyNegativeContextType2 = R.string.spay_verify_negative_context_type2;
    public static final int verifyNegativeDefault = R.string.spay_verify_negative_default;
    public static final int verifyStateFailed = R.string.spay_verify_state_failed;
    public static final int verifyStateSuccess = R.string.spay_verify_state_success;
    public static final int verifyTitle = R.string.spay_verify_title;
    public static final int verify_otp_title = R.string.spay_verify_otp_title;
    public static final int weakBiometricDialogMessage = R.string.spay_weak_biometric_dialog_message;
    public static final int weakBiometricDialogTitle = R.string.spay_weak_biometric_dialog_title;
    public static final int weak_pin_error = R.string.spay_weak_pin_error;

    private AuthStringKeys() {
    }
}
