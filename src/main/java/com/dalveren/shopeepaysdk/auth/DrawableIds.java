package com.dalveren.shopeepaysdk.auth;

/**
 * Drawables of the pay SDK (R.drawable).
 */
public final class DrawableIds {

    public static final int DOT_CONTAINER_BACKGROUND = R.drawable.spay_dot_container_background;
    public static final int DOT_DEFAULT = R.drawable.spay_dot_default;
    public static final int DOT_DIVIDER = R.drawable.spay_dot_divider;
    public static final int DOT_FILLED = R.drawable.spay_dot_filled;
    public static final int DOT_INCORRECT = R.drawable.spay_dot_incorrect;
    public static final int LOADING_ANIMATION = R.drawable.spay_loading_animation;
    public static final int contactServiceExceptionIcon = R.drawable.spay_contact_service_exception_icon;
    public static final int forgetPasswordExceptionIcon = R.drawable.spay_forget_password_exception_icon;
    public static final int guideImageDefault = R.drawable.spay_guide_image_default;
    public static final int guideImageTypeOne = R.drawable.spay_guide_image_type_one;
    public static final int highlighted = R.drawable.spay_highlighted;
    public static final int normal = R.drawable.spay_normal;

    private DrawableIds() {
    }
}
