package com.dalveren.bke.biz.sdk;

public final class R {
    private R() {}

    public static final class anim {
        public static final int seabank_sdk_bc_keyborad_push_bottom_in = 2063663104;
        public static final int seabank_sdk_bc_keyborad_push_bottom_out = 2063663105;
        public static final int seabank_sdk_dialog_exit_anim = 2063663106;
        public static final int seabank_sdk_dialog_show_anim = 2063663107;
        public static final int seabank_sdk_enter_from_bottom = 2063663108;
        public static final int seabank_sdk_enter_from_left = 2063663109;
        public static final int seabank_sdk_enter_from_right = 2063663110;
        public static final int seabank_sdk_exit_to_bottom = 2063663111;
        public static final int seabank_sdk_exit_to_left = 2063663112;
        public static final int seabank_sdk_exit_to_right = 2063663113;
        public static final int seabank_sdk_interpolator_cubic_ease_out = 2063663114;
        public static final int seabank_sdk_interpolator_fast_out_ease_in = 2063663115;
        public static final int seabank_sdk_kbd_down_to_up = 2063663116;
        public static final int seabank_sdk_kbd_up_to_hide = 2063663117;
        public static final int seabank_sdk_slide_in_left = 2063663118;
        public static final int seabank_sdk_slide_in_right = 2063663119;
        public static final int seabank_sdk_slide_in_top = 2063663120;
        public static final int seabank_sdk_slide_out_bottom = 2063663121;
        public static final int seabank_sdk_slide_out_left = 2063663122;
        public static final int seabank_sdk_slide_out_right = 2063663123;

        private anim() {}
    }
    public static final class attr {
        public static final int backgroundColor = 2063728640;
        public static final int blurFirstFrame = 2063728641;
        public static final int border_color = 2063728642;
        public static final int border_width = 2063728643;
        public static final int boxBackgroundColor = 2063728644;
        public static final int boxBackgroundMode = 2063728645;
        public static final int boxCollapsedPaddingTop = 2063728646;
        public static final int boxCornerRadiusBottomEnd = 2063728647;
        public static final int boxCornerRadiusBottomStart = 2063728648;
        public static final int boxCornerRadiusTopEnd = 2063728649;
        public static final int boxCornerRadiusTopStart = 2063728650;
        public static final int boxStrokeColor = 2063728651;
        public static final int boxStrokeErrorColor = 2063728652;
        public static final int boxStrokeWidth = 2063728653;
        public static final int boxStrokeWidthFocused = 2063728654;
        public static final int cardBackgroundColor = 2063728655;
        public static final int cardCornerRadius = 2063728656;
        public static final int cardCornerVisibility = 2063728657;
        public static final int cardElevation = 2063728658;
        public static final int cardLightDirection = 2063728659;
        public static final int cardMaxElevation = 2063728660;
        public static final int cardPreventCornerOverlap = 2063728661;
        public static final int cardShadowEndColor = 2063728662;
        public static final int cardShadowStartColor = 2063728663;
        public static final int cardUseCompatPadding = 2063728664;
        public static final int cardUseCornerArea = 2063728665;
        public static final int cardViewStyle = 2063728666;
        public static final int catalogToolbarStyle = 2063728667;
        public static final int catalogToolbarWithCloseButtonStyle = 2063728668;
        public static final int contentPadding = 2063728669;
        public static final int contentPaddingBottom = 2063728670;
        public static final int contentPaddingLeft = 2063728671;
        public static final int contentPaddingRight = 2063728672;
        public static final int contentPaddingTop = 2063728673;
        public static final int corner_bottom_left_radius = 2063728674;
        public static final int corner_bottom_right_radius = 2063728675;
        public static final int corner_radius = 2063728676;
        public static final int corner_top_left_radius = 2063728677;
        public static final int corner_top_right_radius = 2063728678;
        public static final int counterEnabled = 2063728679;
        public static final int counterMaxLength = 2063728680;
        public static final int counterOverflowTextAppearance = 2063728681;
        public static final int counterOverflowTextColor = 2063728682;
        public static final int counterTextAppearance = 2063728683;
        public static final int counterTextColor = 2063728684;
        public static final int cropBorderColor = 2063728685;
        public static final int cropBorderWidth = 2063728686;
        public static final int cropFocusHeight = 2063728687;
        public static final int cropFocusWidth = 2063728688;
        public static final int cropMaskColor = 2063728689;
        public static final int cropStyle = 2063728690;
        public static final int defaultPasswordInputConfig = 2063728691;
        public static final int endIconCheckable = 2063728692;
        public static final int endIconContentDescription = 2063728693;
        public static final int endIconDrawable = 2063728694;
        public static final int endIconMode = 2063728695;
        public static final int endIconTint = 2063728696;
        public static final int endIconTintMode = 2063728697;
        public static final int end_char = 2063728698;
        public static final int errorContentDescription = 2063728699;
        public static final int errorEnabled = 2063728700;
        public static final int errorIconDrawable = 2063728701;
        public static final int errorIconTint = 2063728702;
        public static final int errorIconTintMode = 2063728703;
        public static final int errorTextAppearance = 2063728704;
        public static final int errorTextColor = 2063728705;
        public static final int expandedHintEnabled = 2063728706;
        public static final int helperText = 2063728707;
        public static final int helperTextEnabled = 2063728708;
        public static final int helperTextTextAppearance = 2063728709;
        public static final int helperTextTextColor = 2063728710;
        public static final int hintAnimationEnabled = 2063728711;
        public static final int hintEnabled = 2063728712;
        public static final int hintTextAppearance = 2063728713;
        public static final int hintTextColor = 2063728714;
        public static final int indicatorAreaMinHeight = 2063728715;
        public static final int indicatorBackgroundColor = 2063728716;
        public static final int inner_border_color = 2063728717;
        public static final int inner_border_width = 2063728718;
        public static final int isPinCodeStyle = 2063728719;
        public static final int isWhiteBackground = 2063728720;
        public static final int is_circle = 2063728721;
        public static final int is_cover_src = 2063728722;
        public static final int kb_itemTextColor = 2063728723;
        public static final int kb_password = 2063728724;
        public static final int kb_rightColor = 2063728725;
        public static final int kb_rightIcon = 2063728726;
        public static final int kb_rightSize = 2063728727;
        public static final int kb_rightText = 2063728728;
        public static final int kb_splitColor = 2063728729;
        public static final int kb_titleColor = 2063728730;
        public static final int kb_titleIcon = 2063728731;
        public static final int kb_titleSize = 2063728732;
        public static final int kb_titleText = 2063728733;
        public static final int kb_titleToLeft = 2063728734;
        public static final int kb_toolbarBG = 2063728735;
        public static final int kb_toolbarHeight = 2063728736;
        public static final int kb_toolbarPaddingLeftRight = 2063728737;
        public static final int keyNormalDeleteIcon = 2063728738;
        public static final int keyNormalItemBG = 2063728739;
        public static final int keyNormalShiftIcon = 2063728740;
        public static final int keyNormalSpecialBG = 2063728741;
        public static final int keyNumberDeleteIcon = 2063728742;
        public static final int keyNumberItemBG = 2063728743;
        public static final int keyNumberRandom = 2063728744;
        public static final int keyboardBG = 2063728745;
        public static final int keyboardTheme = 2063728746;
        public static final int keyboardType = 2063728747;
        public static final int leftIcon = 2063728748;
        public static final int leftIconVisibility = 2063728749;
        public static final int leftText = 2063728750;
        public static final int leftTextColor = 2063728751;
        public static final int leftTextSize = 2063728752;
        public static final int leftTextVisibility = 2063728753;
        public static final int mask_color = 2063728754;
        public static final int medium_bold = 2063728755;
        public static final int passwordToggleContentDescription = 2063728756;
        public static final int passwordToggleDrawable = 2063728757;
        public static final int passwordToggleEnabled = 2063728758;
        public static final int passwordToggleTint = 2063728759;
        public static final int passwordToggleTintMode = 2063728760;
        public static final int placeholderText = 2063728761;
        public static final int placeholderTextAppearance = 2063728762;
        public static final int placeholderTextColor = 2063728763;
        public static final int pre_char = 2063728764;
        public static final int prefixText = 2063728765;
        public static final int prefixTextAppearance = 2063728766;
        public static final int prefixTextColor = 2063728767;
        public static final int realtimeBlurRadius = 2063728768;
        public static final int realtimeDownsampleFactor = 2063728769;
        public static final int realtimeOverlayColor = 2063728770;
        public static final int rightIcon = 2063728771;
        public static final int rightIconVisibility = 2063728772;
        public static final int rightText = 2063728773;
        public static final int rightTextColor = 2063728774;
        public static final int rightTextSize = 2063728775;
        public static final int rightTextVisibility = 2063728776;
        public static final int riv_border_color = 2063728777;
        public static final int riv_border_width = 2063728778;
        public static final int riv_corner_radius = 2063728779;
        public static final int riv_corner_radius_bottom_left = 2063728780;
        public static final int riv_corner_radius_bottom_right = 2063728781;
        public static final int riv_corner_radius_top_left = 2063728782;
        public static final int riv_corner_radius_top_right = 2063728783;
        public static final int riv_mutate_background = 2063728784;
        public static final int riv_oval = 2063728785;
        public static final int riv_tile_mode = 2063728786;
        public static final int riv_tile_mode_x = 2063728787;
        public static final int riv_tile_mode_y = 2063728788;
        public static final int showClear = 2063728789;
        public static final int showClearIconEnabled = 2063728790;
        public static final int showErrorIconEnabled = 2063728791;
        public static final int startIconCheckable = 2063728792;
        public static final int startIconContentDescription = 2063728793;
        public static final int startIconDrawable = 2063728794;
        public static final int startIconTint = 2063728795;
        public static final int startIconTintMode = 2063728796;
        public static final int strokeWidth = 2063728797;
        public static final int suffixText = 2063728798;
        public static final int suffixTextAppearance = 2063728799;
        public static final int suffixTextColor = 2063728800;
        public static final int sz_cameraview_type = 2063728801;
        public static final int sz_is_pusher = 2063728802;
        public static final int textInputLayoutFocusedRectEnabled = 2063728803;
        public static final int textInputSignInStyle = 2063728804;
        public static final int textInputStyle = 2063728805;
        public static final int title = 2063728806;
        public static final int titleColor = 2063728807;
        public static final int titleSize = 2063728808;
        public static final int titleVisibility = 2063728809;

        private attr() {}
    }
    public static final class color {
        public static final int liveplayer_gray_light = 2063794176;
        public static final int liveplayer_localBackground = 2063794177;
        public static final int liveplayer_remoteBackground = 2063794178;
        public static final int seabank_sdk_background = 2063794179;
        public static final int seabank_sdk_bg_caution = 2063794180;
        public static final int seabank_sdk_bg_error = 2063794181;
        public static final int seabank_sdk_bg_gray = 2063794182;
        public static final int seabank_sdk_bg_orange = 2063794183;
        public static final int seabank_sdk_bg_success = 2063794184;
        public static final int seabank_sdk_black = 2063794185;
        public static final int seabank_sdk_black_alpha_big = 2063794186;
        public static final int seabank_sdk_black_alpha_huge = 2063794187;
        public static final int seabank_sdk_black_alpha_large = 2063794188;
        public static final int seabank_sdk_black_alpha_medium = 2063794189;
        public static final int seabank_sdk_black_alpha_micro = 2063794190;
        public static final int seabank_sdk_black_alpha_mini = 2063794191;
        public static final int seabank_sdk_black_alpha_small = 2063794192;
        public static final int seabank_sdk_black_alpha_super = 2063794193;
        public static final int seabank_sdk_black_alpha_superbig = 2063794194;
        public static final int seabank_sdk_black_alpha_tiny = 2063794195;
        public static final int seabank_sdk_black_opacity_26 = 2063794196;
        public static final int seabank_sdk_black_opacity_54 = 2063794197;
        public static final int seabank_sdk_black_opacity_6 = 2063794198;
        public static final int seabank_sdk_black_opacity_65 = 2063794199;
        public static final int seabank_sdk_black_opacity_75 = 2063794200;
        public static final int seabank_sdk_black_opacity_87 = 2063794201;
        public static final int seabank_sdk_black_opacity_9 = 2063794202;
        public static final int seabank_sdk_blue = 2063794203;
        public static final int seabank_sdk_blue_dark = 2063794204;
        public static final int seabank_sdk_caution = 2063794205;
        public static final int seabank_sdk_colorAccent = 2063794206;
        public static final int seabank_sdk_colorPrimary = 2063794207;
        public static final int seabank_sdk_colorPrimaryDark = 2063794208;
        public static final int seabank_sdk_design_box_stroke_color = 2063794209;
        public static final int seabank_sdk_design_error = 2063794210;
        public static final int seabank_sdk_design_icon_tint = 2063794211;
        public static final int seabank_sdk_enable_color = 2063794212;
        public static final int seabank_sdk_error = 2063794213;
        public static final int seabank_sdk_filled_icon_tint = 2063794214;
        public static final int seabank_sdk_green = 2063794215;
        public static final int seabank_sdk_home_tab_title_color_selector = 2063794216;
        public static final int seabank_sdk_ic_bank_background = 2063794217;
        public static final int seabank_sdk_light_gray = 2063794218;
        public static final int seabank_sdk_line = 2063794219;
        public static final int seabank_sdk_mask = 2063794220;
        public static final int seabank_sdk_mtrl_error = 2063794221;
        public static final int seabank_sdk_mtrl_filled_background_color = 2063794222;
        public static final int seabank_sdk_mtrl_filled_icon_tint = 2063794223;
        public static final int seabank_sdk_mtrl_filled_stroke_color = 2063794224;
        public static final int seabank_sdk_mtrl_indicator_text_color = 2063794225;
        public static final int seabank_sdk_mtrl_outlined_icon_tint = 2063794226;
        public static final int seabank_sdk_mtrl_outlined_stroke_color = 2063794227;
        public static final int seabank_sdk_mtrl_textinput_default_box_stroke_color = 2063794228;
        public static final int seabank_sdk_mtrl_textinput_disabled_color = 2063794229;
        public static final int seabank_sdk_mtrl_textinput_filled_box_default_background_color = 2063794230;
        public static final int seabank_sdk_mtrl_textinput_focused_box_stroke_color = 2063794231;
        public static final int seabank_sdk_mtrl_textinput_hovered_box_stroke_color = 2063794232;
        public static final int seabank_sdk_orange = 2063794233;
        public static final int seabank_sdk_orange_red = 2063794234;
        public static final int seabank_sdk_placeholder = 2063794235;
        public static final int seabank_sdk_selector_btn_access_text_color = 2063794236;
        public static final int seabank_sdk_selector_keyboard_confirm_key_text_color = 2063794237;
        public static final int seabank_sdk_selector_keyboard_confirm_key_text_color_orange = 2063794238;
        public static final int seabank_sdk_success = 2063794239;
        public static final int seabank_sdk_textinput_default_filled__color = 2063794240;
        public static final int seabank_sdk_textinput_edit_background = 2063794241;
        public static final int seabank_sdk_transparent = 2063794242;
        public static final int seabank_sdk_type_disabled = 2063794243;
        public static final int seabank_sdk_type_primary = 2063794244;
        public static final int seabank_sdk_type_secondary = 2063794245;
        public static final int seabank_sdk_type_tertiary = 2063794246;
        public static final int seabank_sdk_white = 2063794247;
        public static final int seabank_sdk_white_alpha_big = 2063794248;
        public static final int seabank_sdk_white_alpha_huge = 2063794249;
        public static final int seabank_sdk_white_alpha_large = 2063794250;
        public static final int seabank_sdk_white_alpha_medium = 2063794251;
        public static final int seabank_sdk_white_alpha_micro = 2063794252;
        public static final int seabank_sdk_white_alpha_mini = 2063794253;
        public static final int seabank_sdk_white_alpha_small = 2063794254;
        public static final int seabank_sdk_white_alpha_super = 2063794255;
        public static final int seabank_sdk_white_alpha_superbig = 2063794256;
        public static final int seabank_sdk_white_alpha_tiny = 2063794257;
        public static final int seabank_sdk_yellow = 2063794258;
        public static final int sl_cardview_dark_background = 2063794259;
        public static final int sl_cardview_light_background = 2063794260;
        public static final int sl_cardview_shadow_end_color = 2063794261;
        public static final int sl_cardview_shadow_start_color = 2063794262;

        private color() {}
    }
    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2063859712;
        public static final int cardview_default_elevation = 2063859713;
        public static final int cardview_default_radius = 2063859714;
        public static final int dime_boder_width = 2063859715;
        public static final int live_room_bg_icon_size = 2063859716;
        public static final int liveplayer_local_back_icon_size = 2063859717;
        public static final int liveplayer_local_preview_height = 2063859718;
        public static final int liveplayer_local_preview_margin_right = 2063859719;
        public static final int liveplayer_local_preview_margin_top = 2063859720;
        public static final int liveplayer_local_preview_width = 2063859721;
        public static final int liveplayer_remote_back_icon_size = 2063859722;
        public static final int seabank_sdk_bc_keyboard_key_cap_height = 2063859723;
        public static final int seabank_sdk_bc_keyboard_key_cap_with = 2063859724;
        public static final int seabank_sdk_bc_keyboard_key_del_height = 2063859725;
        public static final int seabank_sdk_bc_keyboard_key_del_with = 2063859726;
        public static final int seabank_sdk_bc_keyboard_key_normal_size = 2063859727;
        public static final int seabank_sdk_bc_keyboard_key_other_size = 2063859728;
        public static final int seabank_sdk_bc_keyboard_key_special_size = 2063859729;
        public static final int seabank_sdk_bc_keyboard_normal_item_height = 2063859730;
        public static final int seabank_sdk_bc_keyboard_normal_item_spacing = 2063859731;
        public static final int seabank_sdk_bc_keyboard_num_item_height = 2063859732;
        public static final int seabank_sdk_bc_keyboard_num_item_spacing = 2063859733;
        public static final int seabank_sdk_bc_keyboard_num_item_vertical_spacing = 2063859734;
        public static final int seabank_sdk_bc_keyboard_padding_bottom_padding = 2063859735;
        public static final int seabank_sdk_bc_keyboard_padding_horizontal = 2063859736;
        public static final int seabank_sdk_bc_keyboard_padding_top_padding = 2063859737;
        public static final int seabank_sdk_bc_keyboard_toolbar_height = 2063859738;
        public static final int seabank_sdk_bc_keyboard_toolbar_item_margin = 2063859739;
        public static final int seabank_sdk_bc_keyboard_toolbar_item_vertical_margin = 2063859740;
        public static final int seabank_sdk_bc_keyboard_toolbar_padding_left_right = 2063859741;
        public static final int seabank_sdk_bc_keyboard_toolbar_text_size = 2063859742;
        public static final int seabank_sdk_bke_button_height = 2063859743;
        public static final int seabank_sdk_bke_button_text_size = 2063859744;
        public static final int seabank_sdk_bke_editText_icon_bounds_size = 2063859745;
        public static final int seabank_sdk_bke_edit_text_height = 2063859746;
        public static final int seabank_sdk_bke_edit_text_size = 2063859747;
        public static final int seabank_sdk_bke_indicator_dot_padding = 2063859748;
        public static final int seabank_sdk_bke_small_text_size = 2063859749;
        public static final int seabank_sdk_bke_tabview_height = 2063859750;
        public static final int seabank_sdk_bke_text_size = 2063859751;
        public static final int seabank_sdk_bke_toolbar_height = 2063859752;
        public static final int seabank_sdk_common_button_padding = 2063859753;
        public static final int seabank_sdk_common_dialog_content_padding_parent_left = 2063859754;
        public static final int seabank_sdk_common_dialog_with = 2063859755;
        public static final int seabank_sdk_design_textinput_caption_translate_y = 2063859756;
        public static final int seabank_sdk_edittext_divider_line_padding = 2063859757;
        public static final int seabank_sdk_facial_dialog_bottom_margin = 2063859758;
        public static final int seabank_sdk_facial_dialog_horizontal_margin = 2063859759;
        public static final int seabank_sdk_facial_dialog_ic_size = 2063859760;
        public static final int seabank_sdk_facial_dialog_icon_title_margin = 2063859761;
        public static final int seabank_sdk_facial_dialog_title_msg_margin = 2063859762;
        public static final int seabank_sdk_facial_dialog_top_margin = 2063859763;
        public static final int seabank_sdk_logo_seabank_height = 2063859764;
        public static final int seabank_sdk_logo_seabank_height2 = 2063859765;
        public static final int seabank_sdk_logo_seabank_width = 2063859766;
        public static final int seabank_sdk_logo_seabank_width2 = 2063859767;
        public static final int seabank_sdk_material_filled_edittext_font_1_3_padding_bottom = 2063859768;
        public static final int seabank_sdk_material_filled_edittext_font_1_3_padding_top = 2063859769;
        public static final int seabank_sdk_material_filled_edittext_font_2_0_padding_bottom = 2063859770;
        public static final int seabank_sdk_material_filled_edittext_font_2_0_padding_top = 2063859771;
        public static final int seabank_sdk_material_font_1_3_box_collapsed_padding_top = 2063859772;
        public static final int seabank_sdk_material_font_2_0_box_collapsed_padding_top = 2063859773;
        public static final int seabank_sdk_material_helper_text_default_padding_top = 2063859774;
        public static final int seabank_sdk_material_helper_text_font_1_3_padding_horizontal = 2063859775;
        public static final int seabank_sdk_material_helper_text_font_1_3_padding_top = 2063859776;
        public static final int seabank_sdk_material_input_text_to_prefix_suffix_padding = 2063859777;
        public static final int seabank_sdk_material_textinput_default_width = 2063859778;
        public static final int seabank_sdk_material_textinput_max_width = 2063859779;
        public static final int seabank_sdk_material_textinput_min_width = 2063859780;
        public static final int seabank_sdk_mtrl_edittext_rectangle_top_offset = 2063859781;
        public static final int seabank_sdk_mtrl_exposed_dropdown_menu_popup_elevation = 2063859782;
        public static final int seabank_sdk_mtrl_exposed_dropdown_menu_popup_vertical_offset = 2063859783;
        public static final int seabank_sdk_mtrl_exposed_dropdown_menu_popup_vertical_padding = 2063859784;
        public static final int seabank_sdk_mtrl_textinput_box_corner_radius_medium = 2063859785;
        public static final int seabank_sdk_mtrl_textinput_box_corner_radius_small = 2063859786;
        public static final int seabank_sdk_mtrl_textinput_box_label_cutout_padding = 2063859787;
        public static final int seabank_sdk_mtrl_textinput_box_stroke_width_default = 2063859788;
        public static final int seabank_sdk_mtrl_textinput_box_stroke_width_focused = 2063859789;
        public static final int seabank_sdk_mtrl_textinput_counter_margin_start = 2063859790;
        public static final int seabank_sdk_mtrl_textinput_end_icon_margin_start = 2063859791;
        public static final int seabank_sdk_mtrl_textinput_outline_box_expanded_padding = 2063859792;
        public static final int seabank_sdk_mtrl_textinput_start_icon_margin_end = 2063859793;
        public static final int seabank_sdk_radius_acerb = 2063859794;
        public static final int seabank_sdk_radius_large = 2063859795;
        public static final int seabank_sdk_radius_medium = 2063859796;
        public static final int seabank_sdk_radius_sharp = 2063859797;
        public static final int seabank_sdk_spacing_a_4 = 2063859798;
        public static final int seabank_sdk_spacing_b_8 = 2063859799;
        public static final int seabank_sdk_spacing_c_12 = 2063859800;
        public static final int seabank_sdk_spacing_d_16 = 2063859801;
        public static final int seabank_sdk_spacing_e_20 = 2063859802;
        public static final int seabank_sdk_spacing_f_24 = 2063859803;
        public static final int seabank_sdk_spacing_g_32 = 2063859804;
        public static final int seabank_sdk_status_bar_height = 2063859805;
        public static final int seabank_sdk_text_size_big = 2063859806;
        public static final int seabank_sdk_text_size_huge = 2063859807;
        public static final int seabank_sdk_text_size_large = 2063859808;
        public static final int seabank_sdk_text_size_little = 2063859809;
        public static final int seabank_sdk_text_size_medium = 2063859810;
        public static final int seabank_sdk_text_size_micro = 2063859811;
        public static final int seabank_sdk_text_size_mini = 2063859812;
        public static final int seabank_sdk_text_size_slightly_large = 2063859813;
        public static final int seabank_sdk_text_size_small = 2063859814;
        public static final int seabank_sdk_text_size_super = 2063859815;
        public static final int seabank_sdk_text_size_superbig = 2063859816;
        public static final int seabank_sdk_text_size_tiny = 2063859817;
        public static final int seabank_sdk_verify_code_textview_height = 2063859818;
        public static final int seabank_sdk_verify_code_textview_textSize = 2063859819;
        public static final int seabank_sdk_verify_code_textview_with = 2063859820;
        public static final int seabank_sdk_verify_code_view_padding = 2063859821;

        private dimen() {}
    }
    public static final class drawable {
        public static final int live_room_bg = 2063925254;
        public static final int liveplayer_logo = 2063925255;
        public static final int seabank_sdk_alert_dialog_background = 2063925256;
        public static final int seabank_sdk_alert_dialog_background_activate = 2063925257;
        public static final int seabank_sdk_avd_hide_password = 2063925258;
        public static final int seabank_sdk_avd_show_password = 2063925259;
        public static final int seabank_sdk_bc_keyboard_bg_item_keyboard = 2063925260;
        public static final int seabank_sdk_bc_keyboard_del_normal_black = 2063925261;
        public static final int seabank_sdk_bc_keyboard_del_normal_white = 2063925262;
        public static final int seabank_sdk_bc_keyboard_del_press_black = 2063925263;
        public static final int seabank_sdk_bc_keyboard_del_press_white = 2063925264;
        public static final int seabank_sdk_bc_keyboard_key_comfirm = 2063925265;
        public static final int seabank_sdk_bc_keyboard_key_comfirm_white = 2063925266;
        public static final int seabank_sdk_bc_selector_key_del = 2063925267;
        public static final int seabank_sdk_bc_selector_key_del_black = 2063925268;
        public static final int seabank_sdk_bc_selector_key_special = 2063925269;
        public static final int seabank_sdk_bc_selector_key_special_black = 2063925270;
        public static final int seabank_sdk_bc_selector_keyboard_btn = 2063925271;
        public static final int seabank_sdk_bc_selector_keyboard_btn_black = 2063925272;
        public static final int seabank_sdk_bc_selector_keyboard_btn_num = 2063925273;
        public static final int seabank_sdk_bc_selector_keyboard_btn_num_black = 2063925274;
        public static final int seabank_sdk_bg_btn_white_corner_4 = 2063925275;
        public static final int seabank_sdk_bg_input_edittext = 2063925276;
        public static final int seabank_sdk_bg_ktp_error_tips = 2063925277;
        public static final int seabank_sdk_bg_ktp_use_photo_bt = 2063925278;
        public static final int seabank_sdk_bg_live_chat_more = 2063925279;
        public static final int seabank_sdk_bg_red_for_text = 2063925280;
        public static final int seabank_sdk_bg_red_point = 2063925281;
        public static final int seabank_sdk_bg_transparent = 2063925282;
        public static final int seabank_sdk_bg_use_photo_bt = 2063925283;
        public static final int seabank_sdk_bke_selector_button_common = 2063925284;
        public static final int seabank_sdk_btn_bg_broder_black = 2063925285;
        public static final int seabank_sdk_btn_bg_broder_black_8dp = 2063925286;
        public static final int seabank_sdk_btn_bg_broder_orange = 2063925287;
        public static final int seabank_sdk_btn_bg_broder_orange_8dp = 2063925288;
        public static final int seabank_sdk_btn_bg_disable = 2063925289;
        public static final int seabank_sdk_btn_bg_disable_8dp = 2063925290;
        public static final int seabank_sdk_btn_bg_normal = 2063925291;
        public static final int seabank_sdk_btn_bg_normal_8dp = 2063925292;
        public static final int seabank_sdk_btn_bg_selector = 2063925293;
        public static final int seabank_sdk_btn_bg_transparent = 2063925294;
        public static final int seabank_sdk_btn_color_selector = 2063925295;
        public static final int seabank_sdk_design_ic_visibility = 2063925296;
        public static final int seabank_sdk_design_ic_visibility_off = 2063925297;
        public static final int seabank_sdk_design_password_eye = 2063925298;
        public static final int seabank_sdk_dialog_btn_normal = 2063925299;
        public static final int seabank_sdk_dialog_btn_select = 2063925300;
        public static final int seabank_sdk_dialog_btn_selector = 2063925301;
        public static final int seabank_sdk_edit_text = 2063925302;
        public static final int seabank_sdk_edittext_cursor = 2063925303;
        public static final int seabank_sdk_et_light_gray_border_orange = 2063925304;
        public static final int seabank_sdk_et_light_gray_no_border = 2063925305;
        public static final int seabank_sdk_ic_cover_shade = 2063925306;
        public static final int seabank_sdk_ic_default_image = 2063925307;
        public static final int seabank_sdk_ic_finger = 2063925308;
        public static final int seabank_sdk_ic_finger_print = 2063925309;
        public static final int seabank_sdk_ic_num_dot = 2063925310;
        public static final int seabank_sdk_lib_ui_dot = 2063925311;
        public static final int seabank_sdk_lib_ui_ic_transparent_bg = 2063925312;
        public static final int seabank_sdk_list_divider = 2063925313;
        public static final int seabank_sdk_mtrl_dropdown_arrow = 2063925314;
        public static final int seabank_sdk_mtrl_ic_arrow_drop_down = 2063925315;
        public static final int seabank_sdk_mtrl_ic_arrow_drop_up = 2063925316;
        public static final int seabank_sdk_mtrl_ic_cancel = 2063925317;
        public static final int seabank_sdk_mtrl_ic_error = 2063925318;
        public static final int seabank_sdk_password_eye = 2063925319;
        public static final int seabank_sdk_shape_corners_radius_sharp = 2063925320;
        public static final int seabank_sdk_toast_background = 2063925321;

        private drawable() {}
    }
    public static final class id {
        public static final int LB = 2063990784;
        public static final int LT = 2063990785;
        public static final int RB = 2063990786;
        public static final int RT = 2063990787;
        public static final int acceptLayout = 2063990788;
        public static final int acceptTv = 2063990789;
        public static final int acceptVideoBtn = 2063990790;
        public static final int accessImg = 2063990791;
        public static final int accessLayout = 2063990792;
        public static final int accessLib = 2063990793;
        public static final int action_bar_container = 2063990794;
        public static final int activate_touch_id = 2063990795;
        public static final int anchor = 2063990796;
        public static final int av_progress = 2063990797;
        public static final int bar = 2063990798;
        public static final int barrier = 2063990799;
        public static final int bc_keyboard_item_iv = 2063990800;
        public static final int bc_keyboard_item_rl = 2063990801;
        public static final int bc_keyboard_item_tv = 2063990802;
        public static final int bc_keyboard_kb_digital_num_view = 2063990803;
        public static final int bc_keyboard_kb_normal_view = 2063990804;
        public static final int bc_keyboard_kb_num_view = 2063990805;
        public static final int bc_keyboard_kb_special_num_view = 2063990806;
        public static final int bc_keyboard_kb_special_view = 2063990807;
        public static final int bc_keyboard_right_iv = 2063990808;
        public static final int bc_keyboard_right_ll = 2063990809;
        public static final int bc_keyboard_right_tv = 2063990810;
        public static final int bc_keyboard_root = 2063990811;
        public static final int bc_keyboard_split = 2063990812;
        public static final int bc_keyboard_title_iv = 2063990813;
        public static final int bc_keyboard_title_ll = 2063990814;
        public static final int bc_keyboard_title_tv = 2063990815;
        public static final int bc_keyboard_toolbar = 2063990816;
        public static final int bc_keyword_hide_rv = 2063990817;
        public static final int bc_keyword_title_rv = 2063990818;
        public static final int bc_keyword_title_tv = 2063990819;
        public static final int beautiful_toast = 2063990820;
        public static final int bindingcollectiondapter_list_id = 2063990821;
        public static final int bke_full_name = 2063990822;
        public static final int bke_nik_num = 2063990823;
        public static final int bke_phone_num = 2063990824;
        public static final int bke_pwd = 2063990825;
        public static final int bke_pwd_confirm = 2063990826;
        public static final int bke_pwd_qp = 2063990827;
        public static final int bottom = 2063990828;
        public static final int bt_resend_des = 2063990829;
        public static final int btnAccess = 2063990830;
        public static final int btnAccessCamera = 2063990831;
        public static final int btnAccessLib = 2063990832;
        public static final int btnContainerLayout = 2063990833;
        public static final int btnLayout = 2063990834;
        public static final int btn_begin = 2063990835;
        public static final int btn_call_now = 2063990836;
        public static final int btn_dialog_cancel = 2063990837;
        public static final int btn_dialog_confirm = 2063990838;
        public static final int btn_got_it = 2063990839;
        public static final int btn_login = 2063990840;
        public static final int btn_login_qp = 2063990841;
        public static final int btn_send = 2063990842;
        public static final int btn_set_password = 2063990843;
        public static final int btn_set_phone_number = 2063990844;
        public static final int btn_set_pwd = 2063990845;
        public static final int btn_start_facial_verification = 2063990846;
        public static final int camera = 2063990847;
        public static final int cameraAccessLayout = 2063990848;
        public static final int cameraLayout = 2063990849;
        public static final int camera_switch = 2063990850;
        public static final int cancelBtn = 2063990851;
        public static final int circle = 2063990852;
        public static final int cl_root_view = 2063990853;
        public static final int clamp = 2063990854;
        public static final int clear_text = 2063990855;
        public static final int close = 2063990856;
        public static final int closeVideoBtn = 2063990857;
        public static final int comfirmBtn = 2063990858;
        public static final int common_dialog_root = 2063990859;
        public static final int common_title_right = 2063990860;
        public static final int common_title_right_layout = 2063990861;
        public static final int content = 2063990862;
        public static final int cropImageView = 2063990863;
        public static final int custom = 2063990864;
        public static final int customer_service_rl = 2063990865;
        public static final int cv_facial_verification = 2063990866;
        public static final int descContent = 2063990867;
        public static final int description = 2063990868;
        public static final int dialog_custom_view = 2063990869;
        public static final int dialog_desc = 2063990870;
        public static final int dialog_text = 2063990871;
        public static final int dialog_title = 2063990872;
        public static final int dot_view = 2063990873;
        public static final int dropdown_menu = 2063990874;
        public static final int ed_full_name = 2063990875;
        public static final int ed_nik_number = 2063990876;
        public static final int errorTips = 2063990877;
        public static final int et_password = 2063990878;
        public static final int et_password_confirm = 2063990879;
        public static final int et_password_qp = 2063990880;
        public static final int et_phone_num = 2063990881;
        public static final int filled = 2063990882;
        public static final int fl_facial = 2063990883;
        public static final int fl_top_view = 2063990884;
        public static final int folderRecyclerView = 2063990885;
        public static final int fragment_login = 2063990886;
        public static final int frameIv = 2063990887;
        public static final int frameViewStub = 2063990888;
        public static final int gridImage = 2063990889;
        public static final int guideline = 2063990890;
        public static final int hangUpLayout = 2063990891;
        public static final int holdTv = 2063990892;
        public static final int hungUpTv = 2063990893;
        public static final int icCardTv = 2063990894;
        public static final int ic_phone = 2063990895;
        public static final int icon = 2063990896;
        public static final int imageCountTv = 2063990897;
        public static final int imageIv = 2063990898;
        public static final int immersion_fits_layout_overlap = 2063990899;
        public static final int immersion_navigation_bar_view = 2063990900;
        public static final int immersion_status_bar_view = 2063990901;
        public static final int item_view_des = 2063990902;
        public static final int iv_back = 2063990903;
        public static final int iv_back_1 = 2063990904;
        public static final int iv_calling_agent = 2063990905;
        public static final int iv_content_tips = 2063990906;
        public static final int iv_customer_service_call = 2063990907;
        public static final int iv_delete = 2063990908;
        public static final int iv_dialog_activate_touch_id_icon = 2063990909;
        public static final int iv_dot1 = 2063990910;
        public static final int iv_dot2 = 2063990911;
        public static final int iv_dot3 = 2063990912;
        public static final int iv_facial_env = 2063990913;
        public static final int iv_facial_face = 2063990914;
        public static final int iv_facial_face_not_move = 2063990915;
        public static final int iv_finger = 2063990916;
        public static final int iv_fingerprint = 2063990917;
        public static final int iv_flash = 2063990918;
        public static final int iv_len_tips = 2063990919;
        public static final int iv_take = 2063990920;
        public static final int iv_thumb = 2063990921;
        public static final int iv_tips_image = 2063990922;
        public static final int iv_title_left = 2063990923;
        public static final int iv_verfiycode_0 = 2063990924;
        public static final int iv_verfiycode_1 = 2063990925;
        public static final int iv_verfiycode_2 = 2063990926;
        public static final int iv_verfiycode_3 = 2063990927;
        public static final int iv_verfiycode_4 = 2063990928;
        public static final int iv_verfiycode_5 = 2063990929;
        public static final int keyboardView = 2063990930;
        public static final int label = 2063990931;
        public static final int layoutBtnContainer = 2063990932;
        public static final int layout_agent = 2063990933;
        public static final int left = 2063990934;
        public static final int libAccessLayout = 2063990935;
        public static final int live_local_video_view_container = 2063990936;
        public static final int live_remote_video_view_container = 2063990937;
        public static final int ll_keyboard_root1 = 2063990938;
        public static final int ll_keyboard_root2 = 2063990939;
        public static final int ll_keyboard_root3 = 2063990940;
        public static final int ll_keyboard_root4 = 2063990941;
        public static final int ll_login_bottom_bar = 2063990942;
        public static final int ll_logo = 2063990943;
        public static final int ll_resend = 2063990944;
        public static final int ll_title_bar = 2063990945;
        public static final int ll_verify_login = 2063990946;
        public static final int ll_vrifycode_des = 2063990947;
        public static final int loadingTv = 2063990948;
        public static final int localViewContainer = 2063990949;
        public static final int local_cam_off = 2063990950;
        public static final int local_layout = 2063990951;
        public static final int local_mic_off = 2063990952;
        public static final int local_surface = 2063990953;
        public static final int local_switch_cam = 2063990954;
        public static final int logoIv = 2063990955;
        public static final int logo_bank_bke = 2063990956;
        public static final int masked = 2063990957;
        public static final int menu_help_center = 2063990958;
        public static final int mirror = 2063990959;
        public static final int more = 2063990960;
        public static final int moreLayout = 2063990961;
        public static final int multiply = 2063990962;
        public static final int noBottomCorner = 2063990963;
        public static final int noLT_RBCorner = 2063990964;
        public static final int noLeftCorner = 2063990965;
        public static final int noRT_LBCorner = 2063990966;
        public static final int noRightCorner = 2063990967;
        public static final int noTopCorner = 2063990968;
        public static final int none = 2063990969;
        public static final int normal = 2063990970;
        public static final int normal_upper = 2063990971;
        public static final int number = 2063990972;
        public static final int number_char = 2063990973;
        public static final int number_idCard = 2063990974;
        public static final int number_money = 2063990975;
        public static final int outline = 2063990976;
        public static final int password_toggle = 2063990977;
        public static final int previewImg = 2063990978;
        public static final int processLayout = 2063990979;
        public static final int progress_bar = 2063990980;
        public static final int queueText = 2063990981;
        public static final int rect = 2063990982;
        public static final int rectangle = 2063990983;
        public static final int recyclerView = 2063990984;
        public static final int remote_cam_off = 2063990985;
        public static final int remote_layout = 2063990986;
        public static final int remote_mic_off = 2063990987;
        public static final int remote_surface = 2063990988;
        public static final int repeat = 2063990989;
        public static final int retake = 2063990990;
        public static final int right = 2063990991;
        public static final int rl_base = 2063990992;
        public static final int rl_customer_service_desc = 2063990993;
        public static final int rl_dialog_activate_touch_id = 2063990994;
        public static final int rl_facial_base = 2063990995;
        public static final int rl_facial_env = 2063990996;
        public static final int rl_facial_face = 2063990997;
        public static final int rl_facial_not_move = 2063990998;
        public static final int rl_first = 2063990999;
        public static final int rl_root = 2063991000;
        public static final int rl_root_qp = 2063991001;
        public static final int rl_text = 2063991002;
        public static final int rl_tips_desc = 2063991003;
        public static final int rl_tips_desc2 = 2063991004;
        public static final int rl_verify_login_qp = 2063991005;
        public static final int rn_extends_fragment = 2063991006;
        public static final int scheduleBtn = 2063991007;
        public static final int scheduleContainer = 2063991008;
        public static final int screen = 2063991009;
        public static final int space = 2063991010;
        public static final int special = 2063991011;
        public static final int src_atop = 2063991012;
        public static final int src_in = 2063991013;
        public static final int src_over = 2063991014;
        public static final int statusTips = 2063991015;
        public static final int statusbarutil_fake_status_bar_view = 2063991016;
        public static final int statusbarutil_translucent_view = 2063991017;
        public static final int summaryText = 2063991018;
        public static final int temp_common_title_left = 2063991019;
        public static final int temp_common_title_name = 2063991020;
        public static final int temp_iv_title_Right = 2063991021;
        public static final int temp_iv_title_right_left = 2063991022;
        public static final int temp_progress_bar = 2063991023;
        public static final int temp_view_under_line = 2063991024;
        public static final int text_input_clear_icon = 2063991025;
        public static final int text_input_end_icon = 2063991026;
        public static final int text_input_error_icon = 2063991027;
        public static final int text_input_start_icon = 2063991028;
        public static final int textinput_counter = 2063991029;
        public static final int textinput_error = 2063991030;
        public static final int textinput_helper_text = 2063991031;
        public static final int textinput_placeholder = 2063991032;
        public static final int textinput_prefix_text = 2063991033;
        public static final int textinput_suffix_text = 2063991034;
        public static final int textureView = 2063991035;
        public static final int theme_black = 2063991036;
        public static final int theme_white = 2063991037;
        public static final int tipsLayout = 2063991038;
        public static final int title = 2063991039;
        public static final int titleContent = 2063991040;
        public static final int titleTv = 2063991041;
        public static final int toast_icon = 2063991042;
        public static final int toast_message = 2063991043;
        public static final int toolbar = 2063991044;
        public static final int top = 2063991045;
        public static final int topLayout = 2063991046;
        public static final int tv_0 = 2063991047;
        public static final int tv_1 = 2063991048;
        public static final int tv_2 = 2063991049;
        public static final int tv_3 = 2063991050;
        public static final int tv_4 = 2063991051;
        public static final int tv_5 = 2063991052;
        public static final int tv_6 = 2063991053;
        public static final int tv_7 = 2063991054;
        public static final int tv_8 = 2063991055;
        public static final int tv_9 = 2063991056;
        public static final int tv_cancel = 2063991057;
        public static final int tv_contract = 2063991058;
        public static final int tv_customer_service_desc = 2063991059;
        public static final int tv_customer_service_desc_time = 2063991060;
        public static final int tv_customer_service_title = 2063991061;
        public static final int tv_dialog_activate_touch_id_desc = 2063991062;
        public static final int tv_dialog_activate_touch_id_negative = 2063991063;
        public static final int tv_dialog_activate_touch_id_positive = 2063991064;
        public static final int tv_dialog_activate_touch_id_title = 2063991065;
        public static final int tv_dot = 2063991066;
        public static final int tv_enter_password_desc = 2063991067;
        public static final int tv_enter_password_title = 2063991068;
        public static final int tv_enter_phone_number_desc = 2063991069;
        public static final int tv_enter_phone_number_title = 2063991070;
        public static final int tv_facial_env = 2063991071;
        public static final int tv_facial_face = 2063991072;
        public static final int tv_facial_face_not_move = 2063991073;
        public static final int tv_forgot = 2063991074;
        public static final int tv_forgot_pin = 2063991075;
        public static final int tv_forgot_qp = 2063991076;
        public static final int tv_login_sub_title = 2063991077;
        public static final int tv_login_title = 2063991078;
        public static final int tv_set_pwd_desc = 2063991079;
        public static final int tv_set_pwd_title = 2063991080;
        public static final int tv_tip = 2063991081;
        public static final int tv_tips_desc = 2063991082;
        public static final int tv_tips_title = 2063991083;
        public static final int tv_use_password = 2063991084;
        public static final int tv_use_pin = 2063991085;
        public static final int tv_verfiycode_0 = 2063991086;
        public static final int tv_verfiycode_1 = 2063991087;
        public static final int tv_verfiycode_2 = 2063991088;
        public static final int tv_verfiycode_3 = 2063991089;
        public static final int tv_verfiycode_4 = 2063991090;
        public static final int tv_verfiycode_5 = 2063991091;
        public static final int tv_verify_type_change = 2063991092;
        public static final int tv_verifycode_cannot_receive = 2063991093;
        public static final int tv_verifycode_des = 2063991094;
        public static final int tv_verifycode_title = 2063991095;
        public static final int usePhoto = 2063991096;
        public static final int user_keyboard = 2063991097;
        public static final int user_phone_rl = 2063991098;
        public static final int v_facial_line = 2063991099;
        public static final int v_login_padding = 2063991100;
        public static final int v_transparent = 2063991101;
        public static final int v_verfiycode_line0 = 2063991102;
        public static final int v_verfiycode_line1 = 2063991103;
        public static final int v_verfiycode_line2 = 2063991104;
        public static final int v_verfiycode_line3 = 2063991105;
        public static final int v_verfiycode_line4 = 2063991106;
        public static final int v_verfiycode_line5 = 2063991107;
        public static final int verify_code_view = 2063991108;
        public static final int visible = 2063991109;
        public static final int warning_tips = 2063991110;
        public static final int wv_webview = 2063991111;

        private id() {}
    }
    public static final class integer {
        public static final int seabank_sdk_hide_password_duration = 2064056320;
        public static final int seabank_sdk_password_max_len = 2064056321;
        public static final int seabank_sdk_password_min_len = 2064056322;
        public static final int seabank_sdk_phone_max_len = 2064056323;
        public static final int seabank_sdk_phone_min_len = 2064056324;
        public static final int seabank_sdk_screen_transition_duration_close = 2064056325;
        public static final int seabank_sdk_screen_transition_duration_open = 2064056326;
        public static final int seabank_sdk_show_password_duration = 2064056327;

        private integer() {}
    }
    public static final class layout {
        public static final int liveplayersdk_agora_videointeract = 2064121856;
        public static final int liveplayersdk_agora_videointeract_pusher = 2064121857;
        public static final int seabank_sdk_activate_touch_id = 2064121858;
        public static final int seabank_sdk_activity_camera = 2064121859;
        public static final int seabank_sdk_activity_container = 2064121860;
        public static final int seabank_sdk_activity_crop_image = 2064121861;
        public static final int seabank_sdk_activity_customer_service_begin = 2064121862;
        public static final int seabank_sdk_activity_customer_service_call = 2064121863;
        public static final int seabank_sdk_activity_enter_password = 2064121864;
        public static final int seabank_sdk_activity_enter_phone_num = 2064121865;
        public static final int seabank_sdk_activity_facial_user_info = 2064121866;
        public static final int seabank_sdk_activity_facial_verification = 2064121867;
        public static final int seabank_sdk_activity_image_grid = 2064121868;
        public static final int seabank_sdk_activity_login = 2064121869;
        public static final int seabank_sdk_activity_pincode = 2064121870;
        public static final int seabank_sdk_activity_prelogin = 2064121871;
        public static final int seabank_sdk_activity_seabank_web = 2064121872;
        public static final int seabank_sdk_activity_setpwd = 2064121873;
        public static final int seabank_sdk_activity_verifycode = 2064121874;
        public static final int seabank_sdk_activity_video_auth_entry_wait = 2064121875;
        public static final int seabank_sdk_activity_video_auth_service_compact = 2064121876;
        public static final int seabank_sdk_bc_keyboard = 2064121877;
        public static final int seabank_sdk_bc_keyboard_item = 2064121878;
        public static final int seabank_sdk_bc_keyboard_toolbar = 2064121879;
        public static final int seabank_sdk_beautiful_toast = 2064121880;
        public static final int seabank_sdk_bke_toolbar = 2064121881;
        public static final int seabank_sdk_common_dialog = 2064121882;
        public static final int seabank_sdk_common_dialog_vertical = 2064121883;
        public static final int seabank_sdk_common_iv_with_tv_item = 2064121884;
        public static final int seabank_sdk_dd_layout_verify_view = 2064121885;
        public static final int seabank_sdk_design_text_input_clear_icon = 2064121886;
        public static final int seabank_sdk_design_text_input_end_icon = 2064121887;
        public static final int seabank_sdk_design_text_input_start_icon = 2064121888;
        public static final int seabank_sdk_dialog_fical_verification_loading = 2064121889;
        public static final int seabank_sdk_fingerprint_dialog = 2064121890;
        public static final int seabank_sdk_fragment_camera = 2064121891;
        public static final int seabank_sdk_fragment_camera2 = 2064121892;
        public static final int seabank_sdk_fragment_login_normal = 2064121893;
        public static final int seabank_sdk_fragment_login_pin = 2064121894;
        public static final int seabank_sdk_fragment_login_quick = 2064121895;
        public static final int seabank_sdk_fragment_permission = 2064121896;
        public static final int seabank_sdk_fragment_permission_video_call = 2064121897;
        public static final int seabank_sdk_fragment_video_auth_entry_wait = 2064121898;
        public static final int seabank_sdk_item_folder = 2064121899;
        public static final int seabank_sdk_item_image = 2064121900;
        public static final int seabank_sdk_item_keyboard = 2064121901;
        public static final int seabank_sdk_item_tab_view = 2064121902;
        public static final int seabank_sdk_layout_calling_agent = 2064121903;
        public static final int seabank_sdk_layout_facial_verify_view = 2064121904;
        public static final int seabank_sdk_layout_ktp_use_or_retake_img = 2064121905;
        public static final int seabank_sdk_layout_local = 2064121906;
        public static final int seabank_sdk_layout_otp_verify_view = 2064121907;
        public static final int seabank_sdk_layout_password_verify_view = 2064121908;
        public static final int seabank_sdk_layout_pin_verify_view = 2064121909;
        public static final int seabank_sdk_layout_pop_folder = 2064121910;
        public static final int seabank_sdk_layout_refresh_with_animation = 2064121911;
        public static final int seabank_sdk_layout_remote = 2064121912;
        public static final int seabank_sdk_layout_toolbar_image_picker = 2064121913;
        public static final int seabank_sdk_layout_video_call_frame = 2064121914;
        public static final int seabank_sdk_lib_ui_dialog_loading = 2064121915;
        public static final int seabank_sdk_lib_ui_layout_dots = 2064121916;
        public static final int seabank_sdk_permission_setting_btn_layout = 2064121917;
        public static final int seabank_sdk_permission_setting_view = 2064121918;
        public static final int seabank_sdk_tips_dialog = 2064121919;
        public static final int seabank_sdk_toolbar = 2064121920;
        public static final int seabank_sdk_user_keyboard = 2064121921;
        public static final int seabank_sdk_view_verify_code = 2064121922;
        public static final int seabank_sdk_view_verify_code_plaintext = 2064121923;

        private layout() {}
    }
    public static final class menu {
        public static final int seabank_sdk_menu_helpcenter = 2064187392;

        private menu() {}
    }
    public static final class mipmap {
        public static final int seabank_sdk_ic_accept = 2064252928;
        public static final int seabank_sdk_ic_accessed = 2064252929;
        public static final int seabank_sdk_ic_auth_video_more = 2064252930;
        public static final int seabank_sdk_ic_back = 2064252931;
        public static final int seabank_sdk_ic_back_camera = 2064252932;
        public static final int seabank_sdk_ic_back_white = 2064252933;
        public static final int seabank_sdk_ic_bank = 2064252934;
        public static final int seabank_sdk_ic_bank_foreground = 2064252935;
        public static final int seabank_sdk_ic_bank_round = 2064252936;
        public static final int seabank_sdk_ic_calling_agent = 2064252937;
        public static final int seabank_sdk_ic_cam = 2064252938;
        public static final int seabank_sdk_ic_cam_front = 2064252939;
        public static final int seabank_sdk_ic_cam_off = 2064252940;
        public static final int seabank_sdk_ic_cam_rear = 2064252941;
        public static final int seabank_sdk_ic_camera = 2064252942;
        public static final int seabank_sdk_ic_camera_switch = 2064252943;
        public static final int seabank_sdk_ic_capital_normal_black = 2064252944;
        public static final int seabank_sdk_ic_capital_normal_white = 2064252945;
        public static final int seabank_sdk_ic_capital_press_black = 2064252946;
        public static final int seabank_sdk_ic_capital_press_white = 2064252947;
        public static final int seabank_sdk_ic_clear = 2064252948;
        public static final int seabank_sdk_ic_clear_del_holo_light = 2064252949;
        public static final int seabank_sdk_ic_clear_del_hpsd_holo_light = 2064252950;
        public static final int seabank_sdk_ic_clear_del_vpsd_holo_light = 2064252951;
        public static final int seabank_sdk_ic_close = 2064252952;
        public static final int seabank_sdk_ic_customer_service_call = 2064252953;
        public static final int seabank_sdk_ic_delete = 2064252954;
        public static final int seabank_sdk_ic_dot = 2064252955;
        public static final int seabank_sdk_ic_eye_close = 2064252956;
        public static final int seabank_sdk_ic_eye_open = 2064252957;
        public static final int seabank_sdk_ic_face_outline = 2064252958;
        public static final int seabank_sdk_ic_facial_bright_warn = 2064252959;
        public static final int seabank_sdk_ic_facial_dark_warn = 2064252960;
        public static final int seabank_sdk_ic_facial_front = 2064252961;
        public static final int seabank_sdk_ic_facial_front_warn = 2064252962;
        public static final int seabank_sdk_ic_facial_hint_env = 2064252963;
        public static final int seabank_sdk_ic_facial_hint_face = 2064252964;
        public static final int seabank_sdk_ic_facial_hint_not_move = 2064252965;
        public static final int seabank_sdk_ic_facial_mask_warn = 2064252966;
        public static final int seabank_sdk_ic_facial_not_centered_warn = 2064252967;
        public static final int seabank_sdk_ic_facial_not_steady_warn = 2064252968;
        public static final int seabank_sdk_ic_facial_too_close_warn = 2064252969;
        public static final int seabank_sdk_ic_facial_too_far_warn = 2064252970;
        public static final int seabank_sdk_ic_file = 2064252971;
        public static final int seabank_sdk_ic_finger_black = 2064252972;
        public static final int seabank_sdk_ic_flash_off = 2064252973;
        public static final int seabank_sdk_ic_flash_on = 2064252974;
        public static final int seabank_sdk_ic_hangup = 2064252975;
        public static final int seabank_sdk_ic_help = 2064252976;
        public static final int seabank_sdk_ic_keyboard_cap_normal = 2064252977;
        public static final int seabank_sdk_ic_keyboard_cap_normal_locked = 2064252978;
        public static final int seabank_sdk_ic_keyboard_cap_upcase = 2064252979;
        public static final int seabank_sdk_ic_keyboard_delete = 2064252980;
        public static final int seabank_sdk_ic_keyboard_delete_normal = 2064252981;
        public static final int seabank_sdk_ic_keyboard_down_arrow = 2064252982;
        public static final int seabank_sdk_ic_ktp_error_tips = 2064252983;
        public static final int seabank_sdk_ic_ktp_head_frame = 2064252984;
        public static final int seabank_sdk_ic_ktp_indentify_up_bg = 2064252985;
        public static final int seabank_sdk_ic_logo = 2064252986;
        public static final int seabank_sdk_ic_logo_grey = 2064252987;
        public static final int seabank_sdk_ic_logo_seabank = 2064252988;
        public static final int seabank_sdk_ic_me = 2064252989;
        public static final int seabank_sdk_ic_mic = 2064252990;
        public static final int seabank_sdk_ic_mic_off = 2064252991;
        public static final int seabank_sdk_ic_more_content = 2064252992;
        public static final int seabank_sdk_ic_more_content_close = 2064252993;
        public static final int seabank_sdk_ic_more_content_disable = 2064252994;
        public static final int seabank_sdk_ic_network_error = 2064252995;
        public static final int seabank_sdk_ic_no_connection = 2064252996;
        public static final int seabank_sdk_ic_phone = 2064252997;
        public static final int seabank_sdk_ic_phone_orange = 2064252998;
        public static final int seabank_sdk_ic_photos = 2064252999;
        public static final int seabank_sdk_ic_question = 2064253000;
        public static final int seabank_sdk_ic_refresh_loading = 2064253001;
        public static final int seabank_sdk_ic_search = 2064253002;
        public static final int seabank_sdk_ic_security = 2064253003;
        public static final int seabank_sdk_ic_selected = 2064253004;
        public static final int seabank_sdk_ic_send = 2064253005;
        public static final int seabank_sdk_ic_setting = 2064253006;
        public static final int seabank_sdk_ic_shape_arrow_down = 2064253007;
        public static final int seabank_sdk_ic_shape_arrow_up = 2064253008;
        public static final int seabank_sdk_ic_shape_close = 2064253009;
        public static final int seabank_sdk_ic_shopee = 2064253010;
        public static final int seabank_sdk_ic_shopee_white = 2064253011;
        public static final int seabank_sdk_ic_sponsor = 2064253012;
        public static final int seabank_sdk_ic_tab_home = 2064253013;
        public static final int seabank_sdk_ic_tab_home_selected = 2064253014;
        public static final int seabank_sdk_ic_tab_me = 2064253015;
        public static final int seabank_sdk_ic_tab_me_selected = 2064253016;
        public static final int seabank_sdk_ic_tab_transfer = 2064253017;
        public static final int seabank_sdk_ic_tab_transfer_selected = 2064253018;
        public static final int seabank_sdk_ic_tab_wealth = 2064253019;
        public static final int seabank_sdk_ic_tab_wealth_selected = 2064253020;
        public static final int seabank_sdk_ic_take_photo = 2064253021;
        public static final int seabank_sdk_ic_toast_attention = 2064253022;
        public static final int seabank_sdk_ic_toast_error = 2064253023;
        public static final int seabank_sdk_ic_toast_successed = 2064253024;
        public static final int seabank_sdk_ic_toast_uploading = 2064253025;
        public static final int seabank_sdk_ic_vector = 2064253026;
        public static final int seabank_sdk_ic_verify_dot_active = 2064253027;
        public static final int seabank_sdk_ic_verify_dot_unactive = 2064253028;
        public static final int seabank_sdk_ic_video_call_agent = 2064253029;
        public static final int seabank_sdk_ic_video_call_frame = 2064253030;
        public static final int seabank_sdk_ic_zoom = 2064253031;
        public static final int seabank_sdk_icon_ekyc_frame = 2064253032;

        private mipmap() {}
    }
    public static final class raw {
        public static final int common_beauty = 2064318464;
        public static final int common_beauty_low = 2064318465;
        public static final int common_beauty_opl = 2064318466;
        public static final int common_brightness = 2064318467;
        public static final int common_fragment = 2064318468;
        public static final int common_normalfragment = 2064318469;
        public static final int common_normalvertex = 2064318470;
        public static final int common_vertex = 2064318471;
        public static final int common_yuv_fragment = 2064318472;
        public static final int common_yuv_vetex = 2064318473;

        private raw() {}
    }
    public static final class string {
        public static final int app_name = 2064384000;
        public static final int bt_camera_permissions = 2064384001;
        public static final int btn_enable_microphone = 2064384002;
        public static final int btn_enabled_camera = 2064384003;
        public static final int btn_enabled_microphone = 2064384004;
        public static final int define_roundedimageview = 2064384005;
        public static final int desc_subtilte_video_audio_permissions = 2064384006;
        public static final int error_video_application_id_invalid = 2064384007;
        public static final int error_video_application_invalid = 2064384008;
        public static final int error_video_out_of_hours = 2064384009;
        public static final int library_roundedimageview_author = 2064384010;
        public static final int library_roundedimageview_authorWebsite = 2064384011;
        public static final int library_roundedimageview_isOpenSource = 2064384012;
        public static final int library_roundedimageview_libraryDescription = 2064384013;
        public static final int library_roundedimageview_libraryName = 2064384014;
        public static final int library_roundedimageview_libraryVersion = 2064384015;
        public static final int library_roundedimageview_libraryWebsite = 2064384016;
        public static final int library_roundedimageview_licenseId = 2064384017;
        public static final int library_roundedimageview_repositoryLink = 2064384018;
        public static final int seabank_sdk_AF_U0011_ERROR_MESSAGE = 2064384019;
        public static final int seabank_sdk_AF_U0102_ERROR_MESSAGE = 2064384020;
        public static final int seabank_sdk_alert_account_block_message = 2064384021;
        public static final int seabank_sdk_alert_activated_success = 2064384022;
        public static final int seabank_sdk_alert_login_or_register_message = 2064384023;
        public static final int seabank_sdk_alert_phone_missing_desc = 2064384024;
        public static final int seabank_sdk_alert_update_shopee_no = 2064384025;
        public static final int seabank_sdk_alert_update_shopee_no_message = 2064384026;
        public static final int seabank_sdk_authen_incorrectfaceid = 2064384027;
        public static final int seabank_sdk_authen_incorrecttouchid = 2064384028;
        public static final int seabank_sdk_authen_liveness_fraud = 2064384029;
        public static final int seabank_sdk_authen_touchfaceauthen_touchfaceid_unexpectederror = 2064384030;
        public static final int seabank_sdk_authen_touchfaceid_pleasetryagain = 2064384031;
        public static final int seabank_sdk_authen_touchfaceid_reenterpagetoretry = 2064384032;
        public static final int seabank_sdk_authen_touchfaceid_unexpectederror = 2064384033;
        public static final int seabank_sdk_authen_touchid_changeinsettings = 2064384034;
        public static final int seabank_sdk_biometric_change = 2064384035;
        public static final int seabank_sdk_biometric_finger_add = 2064384036;
        public static final int seabank_sdk_biometric_fingerprint_verification = 2064384037;
        public static final int seabank_sdk_biometric_lock = 2064384038;
        public static final int seabank_sdk_biometric_tip = 2064384039;
        public static final int seabank_sdk_biometric_verify_failed = 2064384040;
        public static final int seabank_sdk_biometric_verify_success = 2064384041;
        public static final int seabank_sdk_bt_album = 2064384042;
        public static final int seabank_sdk_bt_call_now = 2064384043;
        public static final int seabank_sdk_bt_camera_permissions = 2064384044;
        public static final int seabank_sdk_bt_cancel = 2064384045;
        public static final int seabank_sdk_bt_cannot_receive = 2064384046;
        public static final int seabank_sdk_bt_confirm = 2064384047;
        public static final int seabank_sdk_bt_contact_service = 2064384048;
        public static final int seabank_sdk_bt_exit = 2064384049;
        public static final int seabank_sdk_bt_go_to_setting_page = 2064384050;
        public static final int seabank_sdk_bt_keyboard_confirm = 2064384051;
        public static final int seabank_sdk_bt_keyboard_done = 2064384052;
        public static final int seabank_sdk_bt_keyboard_next = 2064384053;
        public static final int seabank_sdk_bt_keyboard_search = 2064384054;
        public static final int seabank_sdk_bt_keyboard_send = 2064384055;
        public static final int seabank_sdk_bt_keyboard_space = 2064384056;
        public static final int seabank_sdk_bt_library_permissions = 2064384057;
        public static final int seabank_sdk_bt_login = 2064384058;
        public static final int seabank_sdk_bt_login_forgot = 2064384059;
        public static final int seabank_sdk_bt_next = 2064384060;
        public static final int seabank_sdk_bt_pin_forgot = 2064384061;
        public static final int seabank_sdk_bt_re_enter_video_confirm_exit = 2064384062;
        public static final int seabank_sdk_bt_resend = 2064384063;
        public static final int seabank_sdk_bt_reset_password = 2064384064;
        public static final int seabank_sdk_bt_reset_pin = 2064384065;
        public static final int seabank_sdk_bt_retake = 2064384066;
        public static final int seabank_sdk_bt_send = 2064384067;
        public static final int seabank_sdk_bt_stay = 2064384068;
        public static final int seabank_sdk_bt_storage_enable = 2064384069;
        public static final int seabank_sdk_bt_storage_permission_desc = 2064384070;
        public static final int seabank_sdk_bt_storage_permission_title = 2064384071;
        public static final int seabank_sdk_bt_try_again = 2064384072;
        public static final int seabank_sdk_bt_use_photo = 2064384073;
        public static final int seabank_sdk_bt_user_start_verification = 2064384074;
        public static final int seabank_sdk_bt_video_call_accept = 2064384075;
        public static final int seabank_sdk_bt_video_call_hang_up = 2064384076;
        public static final int seabank_sdk_bt_video_call_remain_queue = 2064384077;
        public static final int seabank_sdk_bt_video_call_try_again = 2064384078;
        public static final int seabank_sdk_bt_video_calling_hangup = 2064384079;
        public static final int seabank_sdk_bt_video_calling_hangup_stay = 2064384080;
        public static final int seabank_sdk_bt_video_check_my_appointment = 2064384081;
        public static final int seabank_sdk_bt_video_exit_confirm_exit = 2064384082;
        public static final int seabank_sdk_bt_video_exit_confirm_stay = 2064384083;
        public static final int seabank_sdk_bt_video_local_notifiaction_desc = 2064384084;
        public static final int seabank_sdk_bt_video_local_notifiaction_title = 2064384085;
        public static final int seabank_sdk_bt_video_make_an_appointment = 2064384086;
        public static final int seabank_sdk_bt_video_queue_long_desc = 2064384087;
        public static final int seabank_sdk_bt_video_queue_long_title = 2064384088;
        public static final int seabank_sdk_bt_video_wait_in_queue = 2064384089;
        public static final int seabank_sdk_btn_activate = 2064384090;
        public static final int seabank_sdk_btn_calendar_permissions = 2064384091;
        public static final int seabank_sdk_btn_change_shopee_number = 2064384092;
        public static final int seabank_sdk_btn_contact_permissions = 2064384093;
        public static final int seabank_sdk_btn_contact_service = 2064384094;
        public static final int seabank_sdk_btn_enable_microphone = 2064384095;
        public static final int seabank_sdk_btn_enabled_calendar = 2064384096;
        public static final int seabank_sdk_btn_enabled_camera = 2064384097;
        public static final int seabank_sdk_btn_enabled_contact = 2064384098;
        public static final int seabank_sdk_btn_enabled_library = 2064384099;
        public static final int seabank_sdk_btn_enabled_location = 2064384100;
        public static final int seabank_sdk_btn_enabled_microphone = 2064384101;
        public static final int seabank_sdk_btn_enabled_push = 2064384102;
        public static final int seabank_sdk_btn_gotit = 2064384103;
        public static final int seabank_sdk_btn_jump_to_seabank = 2064384104;
        public static final int seabank_sdk_btn_later = 2064384105;
        public static final int seabank_sdk_btn_learn_more = 2064384106;
        public static final int seabank_sdk_btn_location_permissions = 2064384107;
        public static final int seabank_sdk_btn_login_password = 2064384108;
        public static final int seabank_sdk_btn_ok = 2064384109;
        public static final int seabank_sdk_btn_push_permissions = 2064384110;
        public static final int seabank_sdk_btn_sa_pp = 2064384111;
        public static final int seabank_sdk_btn_sa_tos = 2064384112;
        public static final int seabank_sdk_btn_start_facial_verification = 2064384113;
        public static final int seabank_sdk_btn_test_connection = 2064384114;
        public static final int seabank_sdk_btn_try_later = 2064384115;
        public static final int seabank_sdk_btn_unable_facial_verification = 2064384116;
        public static final int seabank_sdk_btn_use_pin = 2064384117;
        public static final int seabank_sdk_btn_use_pwd = 2064384118;
        public static final int seabank_sdk_btn_video_schedule_next_time = 2064384119;
        public static final int seabank_sdk_character_counter_content_description = 2064384120;
        public static final int seabank_sdk_character_counter_overflowed_content_description = 2064384121;
        public static final int seabank_sdk_character_counter_pattern = 2064384122;
        public static final int seabank_sdk_clear_text_end_icon_content_description = 2064384123;
        public static final int seabank_sdk_desc_calling_agent = 2064384124;
        public static final int seabank_sdk_desc_put_card_in_frame = 2064384125;
        public static final int seabank_sdk_desc_subtilte_camera_permissions = 2064384126;
        public static final int seabank_sdk_desc_subtilte_library_permissions = 2064384127;
        public static final int seabank_sdk_desc_subtilte_library_permissions_seabank = 2064384128;
        public static final int seabank_sdk_desc_subtilte_video_audio_permissions = 2064384129;
        public static final int seabank_sdk_desc_subtitle_net_unstable = 2064384130;
        public static final int seabank_sdk_desc_tilte_camera_permissions = 2064384131;
        public static final int seabank_sdk_desc_tilte_library_permissions = 2064384132;
        public static final int seabank_sdk_desc_tilte_video_audio_permissions = 2064384133;
        public static final int seabank_sdk_desc_title_net_unstable = 2064384134;
        public static final int seabank_sdk_desc_unable_facial_verification = 2064384135;
        public static final int seabank_sdk_desc_video_call_agent_unavailable = 2064384136;
        public static final int seabank_sdk_description_access_lib_desc = 2064384137;
        public static final int seabank_sdk_description_access_lib_title = 2064384138;
        public static final int seabank_sdk_description_confirm_secure_pin = 2064384139;
        public static final int seabank_sdk_description_create_password = 2064384140;
        public static final int seabank_sdk_description_create_secure_pin = 2064384141;
        public static final int seabank_sdk_description_customer_service_message = 2064384142;
        public static final int seabank_sdk_description_enter_otp_password_with_contact = 2064384143;
        public static final int seabank_sdk_description_enter_otp_pin_with_contact = 2064384144;
        public static final int seabank_sdk_description_facial_verification_desc = 2064384145;
        public static final int seabank_sdk_description_new_device_password = 2064384146;
        public static final int seabank_sdk_description_otp_send_desc = 2064384147;
        public static final int seabank_sdk_description_otp_send_email_desc = 2064384148;
        public static final int seabank_sdk_description_otp_send_prefix = 2064384149;
        public static final int seabank_sdk_description_password_length = 2064384150;
        public static final int seabank_sdk_description_password_rule = 2064384151;
        public static final int seabank_sdk_description_people_in_front_default_desc = 2064384152;
        public static final int seabank_sdk_description_people_in_front_desc = 2064384153;
        public static final int seabank_sdk_description_user_pin_warning_gameover = 2064384154;
        public static final int seabank_sdk_description_user_pin_warning_lasttime = 2064384155;
        public static final int seabank_sdk_description_user_verificode_tips = 2064384156;
        public static final int seabank_sdk_description_user_verificode_tips_email = 2064384157;
        public static final int seabank_sdk_description_vedio_security_desc = 2064384158;
        public static final int seabank_sdk_description_vedio_waiting_desc = 2064384159;
        public static final int seabank_sdk_description_verify_password = 2064384160;
        public static final int seabank_sdk_dialog_message_kick_out = 2064384161;
        public static final int seabank_sdk_dialog_message_reconnect = 2064384162;
        public static final int seabank_sdk_dialog_title_disconnected = 2064384163;
        public static final int seabank_sdk_dialog_title_kick_out = 2064384164;
        public static final int seabank_sdk_done = 2064384165;
        public static final int seabank_sdk_ekyc_identity_photo_error_msg = 2064384166;
        public static final int seabank_sdk_ekyc_photo_bad_quality_error_msg = 2064384167;
        public static final int seabank_sdk_error_enter_homepage_network_desc = 2064384168;
        public static final int seabank_sdk_error_enter_homepage_params_desc = 2064384169;
        public static final int seabank_sdk_error_enter_homepage_risk_desc = 2064384170;
        public static final int seabank_sdk_error_enter_homepage_undefined_desc = 2064384171;
        public static final int seabank_sdk_error_icon_content_description = 2064384172;
        public static final int seabank_sdk_error_network = 2064384173;
        public static final int seabank_sdk_error_no_email_desc = 2064384174;
        public static final int seabank_sdk_error_password_times_desc = 2064384175;
        public static final int seabank_sdk_error_secure_pin_locked_desc = 2064384176;
        public static final int seabank_sdk_error_secure_pin_times_desc = 2064384177;
        public static final int seabank_sdk_error_server_busy = 2064384178;
        public static final int seabank_sdk_error_video_application_id_invalid = 2064384179;
        public static final int seabank_sdk_error_video_application_invalid = 2064384180;
        public static final int seabank_sdk_error_video_out_of_hours = 2064384181;
        public static final int seabank_sdk_error_video_user_not_in_queue = 2064384182;
        public static final int seabank_sdk_exit = 2064384183;
        public static final int seabank_sdk_exposed_dropdown_menu_content_description = 2064384184;
        public static final int seabank_sdk_failure = 2064384185;
        public static final int seabank_sdk_field_biometric_login_faceid = 2064384186;
        public static final int seabank_sdk_field_biometric_login_touchid = 2064384187;
        public static final int seabank_sdk_field_cannot_receive_otp = 2064384188;
        public static final int seabank_sdk_field_confirm_mobile_number = 2064384189;
        public static final int seabank_sdk_field_confirm_password = 2064384190;
        public static final int seabank_sdk_field_customer_service_phone = 2064384191;
        public static final int seabank_sdk_field_ensure_face_clear = 2064384192;
        public static final int seabank_sdk_field_enter_mobile_number = 2064384193;
        public static final int seabank_sdk_field_enter_passcode_faceid = 2064384194;
        public static final int seabank_sdk_field_enter_passcode_touchid = 2064384195;
        public static final int seabank_sdk_field_enter_pin = 2064384196;
        public static final int seabank_sdk_field_enter_pin_new_device = 2064384197;
        public static final int seabank_sdk_field_enter_pin_security = 2064384198;
        public static final int seabank_sdk_field_enter_seabank_pin = 2064384199;
        public static final int seabank_sdk_field_enter_seabank_pwd = 2064384200;
        public static final int seabank_sdk_field_enter_your_mobile_number = 2064384201;
        public static final int seabank_sdk_field_facial_antifraud_desc = 2064384202;
        public static final int seabank_sdk_field_facial_matching_desc = 2064384203;
        public static final int seabank_sdk_field_failed_to_detect_face = 2064384204;
        public static final int seabank_sdk_field_fullname_desc = 2064384205;
        public static final int seabank_sdk_field_fullname_placeholder_desc = 2064384206;
        public static final int seabank_sdk_field_label_facial_available_time = 2064384207;
        public static final int seabank_sdk_field_label_facial_user_info_desc = 2064384208;
        public static final int seabank_sdk_field_liveness_check_failed_desc = 2064384209;
        public static final int seabank_sdk_field_login_previous_registered = 2064384210;
        public static final int seabank_sdk_field_login_with_phone = 2064384211;
        public static final int seabank_sdk_field_mobile_number = 2064384212;
        public static final int seabank_sdk_field_one_time_password = 2064384213;
        public static final int seabank_sdk_field_password = 2064384214;
        public static final int seabank_sdk_field_please_blink_desc = 2064384215;
        public static final int seabank_sdk_field_please_blink_tips = 2064384216;
        public static final int seabank_sdk_field_please_make_sure_face = 2064384217;
        public static final int seabank_sdk_field_please_nod_desc = 2064384218;
        public static final int seabank_sdk_field_please_nod_tips = 2064384219;
        public static final int seabank_sdk_field_please_openmouse_desc = 2064384220;
        public static final int seabank_sdk_field_please_openmouse_tips = 2064384221;
        public static final int seabank_sdk_field_please_turnhead_desc = 2064384222;
        public static final int seabank_sdk_field_please_turnhead_tips = 2064384223;
        public static final int seabank_sdk_field_put_head_in_frame = 2064384224;
        public static final int seabank_sdk_field_reset_pin_facial = 2064384225;
        public static final int seabank_sdk_field_reset_pin_in_seabank = 2064384226;
        public static final int seabank_sdk_field_reset_pwd_in_seabank = 2064384227;
        public static final int seabank_sdk_field_sign_up_bank_seabank = 2064384228;
        public static final int seabank_sdk_field_sign_up_mobile_number = 2064384229;
        public static final int seabank_sdk_field_software_agreement = 2064384230;
        public static final int seabank_sdk_field_software_agreement_seabank = 2064384231;
        public static final int seabank_sdk_field_verify_otp = 2064384232;
        public static final int seabank_sdk_field_verify_pin = 2064384233;
        public static final int seabank_sdk_field_verify_pwd = 2064384234;
        public static final int seabank_sdk_field_video_login_proceed_call = 2064384235;
        public static final int seabank_sdk_field_welcome_back = 2064384236;
        public static final int seabank_sdk_field_welcome_to_seabank = 2064384237;
        public static final int seabank_sdk_field_will_send_ver_code = 2064384238;
        public static final int seabank_sdk_field_wrong_number = 2064384239;
        public static final int seabank_sdk_header_re_enter_video_confirm = 2064384240;
        public static final int seabank_sdk_header_video_call_agent_unavailable = 2064384241;
        public static final int seabank_sdk_header_video_calling_hangup = 2064384242;
        public static final int seabank_sdk_header_video_exit_confirm = 2064384243;
        public static final int seabank_sdk_liveness_after_timeout_desc = 2064384244;
        public static final int seabank_sdk_liveness_after_timeout_title = 2064384245;
        public static final int seabank_sdk_liveness_block_desc = 2064384246;
        public static final int seabank_sdk_liveness_blur_desc = 2064384247;
        public static final int seabank_sdk_liveness_checking_aurora_desc = 2064384248;
        public static final int seabank_sdk_liveness_facial_not_centered_desc = 2064384249;
        public static final int seabank_sdk_liveness_facial_not_steady_desc = 2064384250;
        public static final int seabank_sdk_liveness_facial_too_close_desc = 2064384251;
        public static final int seabank_sdk_liveness_facial_too_far_desc = 2064384252;
        public static final int seabank_sdk_liveness_restart_aurora_desc = 2064384253;
        public static final int seabank_sdk_liveness_toobright_desc = 2064384254;
        public static final int seabank_sdk_liveness_toodark_desc = 2064384255;
        public static final int seabank_sdk_no_permission = 2064384256;
        public static final int seabank_sdk_ok = 2064384257;
        public static final int seabank_sdk_open_seabank_app = 2064384258;
        public static final int seabank_sdk_password_toggle_content_description = 2064384259;
        public static final int seabank_sdk_path_password_eye = 2064384260;
        public static final int seabank_sdk_path_password_eye_mask_strike_through = 2064384261;
        public static final int seabank_sdk_path_password_eye_mask_visible = 2064384262;
        public static final int seabank_sdk_path_password_strike_through = 2064384263;
        public static final int seabank_sdk_preference_camera_default = 2064384264;
        public static final int seabank_sdk_preference_camera_value_front = 2064384265;
        public static final int seabank_sdk_preference_camera_value_rear = 2064384266;
        public static final int seabank_sdk_preference_dimension_default = 2064384267;
        public static final int seabank_sdk_preference_dimension_value_1080p = 2064384268;
        public static final int seabank_sdk_preference_dimension_value_480p = 2064384269;
        public static final int seabank_sdk_preference_dimension_value_720p = 2064384270;
        public static final int seabank_sdk_recent = 2064384271;
        public static final int seabank_sdk_subtitle_enable_access = 2064384272;
        public static final int seabank_sdk_system_error_title = 2064384273;
        public static final int seabank_sdk_terms_signup = 2064384274;
        public static final int seabank_sdk_terms_signup_seabank = 2064384275;
        public static final int seabank_sdk_terms_splash_desc = 2064384276;
        public static final int seabank_sdk_text_camera_is_occupied = 2064384277;
        public static final int seabank_sdk_text_detect_change_device_message = 2064384278;
        public static final int seabank_sdk_text_enter_your_pin = 2064384279;
        public static final int seabank_sdk_text_face_id_activate_detail = 2064384280;
        public static final int seabank_sdk_text_face_id_activate_title = 2064384281;
        public static final int seabank_sdk_text_facial_verification = 2064384282;
        public static final int seabank_sdk_text_one_time_password_message = 2064384283;
        public static final int seabank_sdk_text_one_time_password_success_message = 2064384284;
        public static final int seabank_sdk_text_one_time_password_success_title = 2064384285;
        public static final int seabank_sdk_text_one_time_password_title = 2064384286;
        public static final int seabank_sdk_text_one_time_pin_message = 2064384287;
        public static final int seabank_sdk_text_one_time_pin_success_message = 2064384288;
        public static final int seabank_sdk_text_one_time_pin_success_title = 2064384289;
        public static final int seabank_sdk_text_one_time_pin_title = 2064384290;
        public static final int seabank_sdk_text_pin_lock_message = 2064384291;
        public static final int seabank_sdk_text_re_enter_video_confirm = 2064384292;
        public static final int seabank_sdk_text_seabank_customer = 2064384293;
        public static final int seabank_sdk_text_touch_id_activate_detail = 2064384294;
        public static final int seabank_sdk_text_touch_id_activate_title = 2064384295;
        public static final int seabank_sdk_text_user_nik_number = 2064384296;
        public static final int seabank_sdk_text_user_register = 2064384297;
        public static final int seabank_sdk_text_user_resend_countdown = 2064384298;
        public static final int seabank_sdk_text_user_send_countdown = 2064384299;
        public static final int seabank_sdk_text_video_call_hold_ic_card = 2064384300;
        public static final int seabank_sdk_text_video_call_id_card = 2064384301;
        public static final int seabank_sdk_text_video_call_in_queue_hiding_tips = 2064384302;
        public static final int seabank_sdk_text_video_call_reconnecting = 2064384303;
        public static final int seabank_sdk_text_video_call_screen_shot_tips = 2064384304;
        public static final int seabank_sdk_text_video_call_waiting_desc = 2064384305;
        public static final int seabank_sdk_text_video_call_waiting_title = 2064384306;
        public static final int seabank_sdk_text_video_calling_hangup = 2064384307;
        public static final int seabank_sdk_text_video_exit_confirm = 2064384308;
        public static final int seabank_sdk_text_video_exit_confirm_hangup = 2064384309;
        public static final int seabank_sdk_text_video_login_proceed_call = 2064384310;
        public static final int seabank_sdk_text_video_no_idle_agent = 2064384311;
        public static final int seabank_sdk_text_video_waiting_tips = 2064384312;
        public static final int seabank_sdk_tip_cannot_load_service = 2064384313;
        public static final int seabank_sdk_tip_load_service_fail = 2064384314;
        public static final int seabank_sdk_tips_facial_verification_1 = 2064384315;
        public static final int seabank_sdk_tips_facial_verification_2 = 2064384316;
        public static final int seabank_sdk_tips_facial_verification_3 = 2064384317;
        public static final int seabank_sdk_tips_facial_verification_env = 2064384318;
        public static final int seabank_sdk_tips_facial_verification_face = 2064384319;
        public static final int seabank_sdk_tips_facial_verification_not_move = 2064384320;
        public static final int seabank_sdk_title_activity_customer_service = 2064384321;
        public static final int seabank_sdk_title_activity_enter_phone_number = 2064384322;
        public static final int seabank_sdk_title_activity_facial_verification = 2064384323;
        public static final int seabank_sdk_title_activity_set_pwd = 2064384324;
        public static final int seabank_sdk_title_confirm_secure_pin_desc = 2064384325;
        public static final int seabank_sdk_title_create_password_desc = 2064384326;
        public static final int seabank_sdk_title_create_secure_pin_desc = 2064384327;
        public static final int seabank_sdk_title_enable_access = 2064384328;
        public static final int seabank_sdk_title_facial_unable_detect = 2064384329;
        public static final int seabank_sdk_title_facial_verification_desc = 2064384330;
        public static final int seabank_sdk_title_forgot_pin = 2064384331;
        public static final int seabank_sdk_title_forgot_pwd = 2064384332;
        public static final int seabank_sdk_title_new_device_password_login = 2064384333;
        public static final int seabank_sdk_title_otp_desc = 2064384334;
        public static final int seabank_sdk_title_otp_email_desc = 2064384335;
        public static final int seabank_sdk_title_password_return_confirm = 2064384336;
        public static final int seabank_sdk_title_receive_password_request = 2064384337;
        public static final int seabank_sdk_title_receive_pin_request = 2064384338;
        public static final int seabank_sdk_title_secure_pin_desc = 2064384339;
        public static final int seabank_sdk_title_unable_facial_verification = 2064384340;
        public static final int seabank_sdk_title_verify_password = 2064384341;
        public static final int seabank_sdk_title_video_call_leave_queue = 2064384342;
        public static final int seabank_sdk_title_wrong_number_desc = 2064384343;
        public static final int seabank_sdk_toast_auth_system_errror = 2064384344;
        public static final int seabank_sdk_toast_auth_video_completed = 2064384345;
        public static final int seabank_sdk_toast_contract_retrieval_error = 2064384346;
        public static final int seabank_sdk_toast_crash = 2064384347;
        public static final int seabank_sdk_toast_error_not_onboarded = 2064384348;
        public static final int seabank_sdk_toast_http_server_error_msg = 2064384349;
        public static final int seabank_sdk_toast_leave_confirm = 2064384350;
        public static final int seabank_sdk_toast_loading = 2064384351;
        public static final int seabank_sdk_toast_message_up_size = 2064384352;
        public static final int seabank_sdk_toast_net_loading = 2064384353;
        public static final int seabank_sdk_toast_network_connect_error_msg = 2064384354;
        public static final int seabank_sdk_toast_password_cannot_null = 2064384355;
        public static final int seabank_sdk_toast_password_mismatch = 2064384356;
        public static final int seabank_sdk_toast_password_strength_weak = 2064384357;
        public static final int seabank_sdk_toast_pin_mismatch = 2064384358;
        public static final int seabank_sdk_toast_pin_weak = 2064384359;
        public static final int seabank_sdk_toast_req_permission = 2064384360;
        public static final int seabank_sdk_toast_update_successfully = 2064384361;
        public static final int seabank_sdk_toast_user_enter_legal_id = 2064384362;
        public static final int seabank_sdk_toast_user_invalid_pin = 2064384363;
        public static final int seabank_sdk_toast_user_phone_error = 2064384364;
        public static final int seabank_sdk_toast_user_phone_error_len = 2064384365;
        public static final int seabank_sdk_toast_video_call_dismiss = 2064384366;
        public static final int seabank_sdk_transfer_method_rtgs = 2064384367;
        public static final int seabank_sdk_verification_completed_msg = 2064384368;
        public static final int seabank_sdk_verification_completed_title = 2064384369;
        public static final int seabank_sdk_verification_in_process_msg = 2064384370;
        public static final int seabank_sdk_verification_in_process_title = 2064384371;
        public static final int seabank_sdk_video_audio_device_not_found = 2064384372;
        public static final int seabank_sdk_video_call_local_pn_tips_message = 2064384373;
        public static final int seabank_sdk_video_call_local_pn_tips_title = 2064384374;
        public static final int seabank_sdk_video_error_alert_btn = 2064384375;
        public static final int seabank_sdk_video_error_alert_text = 2064384376;
        public static final int seabank_sdk_video_join_room_ing = 2064384377;
        public static final int seabank_sdk_video_join_room_success = 2064384378;
        public static final int seabank_sdk_video_local_connect_weak_text = 2064384379;
        public static final int seabank_sdk_video_remote_connect_weak_text = 2064384380;
        public static final int seabank_sdk_video_video_device_not_found = 2064384381;
        public static final int seabank_sdk_web_no_net_title = 2064384382;
        public static final int text_video_no_idle_agent = 2064384383;
        public static final int toast_auth_system_errror = 2064384384;

        private string() {}
    }
    public static final class style {
        public static final int Base_CardView = 2064449536;
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2064449537;
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 2064449538;
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 2064449539;
        public static final int CardView = 2064449540;
        public static final int CardView_Dark = 2064449541;
        public static final int CardView_Light = 2064449542;
        public static final int SeabankSdkLoadingDialogStyle = 2064449552;
        public static final int SeabankSdk_Theme_Shopee = 2064449547;
        public static final int SeabankSdk_Theme_Shopee_Material = 2064449548;
        public static final int SeabankSdk_Theme_user_transparent = 2064449549;
        public static final int SeabankSdk_TextAppearance_Material_TextInput_ErrorText = 2064449543;
        public static final int SeabankSdk_TextAppearance_Material_TextInput_HintText = 2064449544;
        public static final int SeabankSdk_Theme_Material_TextInput_FilledBox = 2064449545;
        public static final int SeabankSdk_Theme_Material_TextInput_Overlay = 2064449546;
        public static final int SeabankSdk_robotoTextViewStyle = 2064449550;
        public static final int SeabankSdk_toolbarTitleStyle = 2064449551;
        public static final int SeabankSdkactivityAnimation = 2064449553;
        public static final int SeabankSdkalertDialogStyle = 2064449554;
        public static final int SeabankSdkdialogStyle = 2064449555;
        public static final int SeabankSdknegativeBtnstyle = 2064449556;
        public static final int SeabankSdkpositiveBtnStyle = 2064449557;
        public static final int SeabankSdkrnDialogTitleStyle = 2064449558;
        public static final int SeabankSdkrobotoButtonStyle = 2064449559;
        public static final int SeabankSdkrobotoEditTextStyle = 2064449560;
        public static final int SeabankSdkrobotoTextViewStyle = 2064449561;
        public static final int SeabankSdktoolbarNavButtonStyle = 2064449562;
        public static final int SeabankSdktoolbarTitleStyle = 2064449563;
        public static final int SeabankSdktransparentNoTitleDialogStyle = 2064449564;
        public static final int SeabankSdkverifyCodeImageViewStyle = 2064449565;
        public static final int SeabankSdkverifyCodeLineStyle = 2064449566;
        public static final int SeabankSdkverifyCodeTextViewStyle = 2064449567;
        public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2064449568;
        public static final int TextAppearance_Design_Counter = 2064449569;
        public static final int TextAppearance_Design_Counter_Overflow = 2064449570;
        public static final int TextAppearance_Design_Error = 2064449571;
        public static final int TextAppearance_Design_HelperText = 2064449572;
        public static final int TextAppearance_Design_Hint = 2064449573;
        public static final int TextAppearance_Design_Placeholder = 2064449574;
        public static final int TextAppearance_Design_Prefix = 2064449575;
        public static final int TextAppearance_Design_Suffix = 2064449576;
        public static final int Theme_Material_TextInput_Seabank = 2064449577;
        public static final int Theme_Material_TextInput_Seabank_PassWord = 2064449578;
        public static final int ThemeOverlay_Design_TextInputEditText = 2064449579;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2064449580;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2064449581;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2064449582;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2064449583;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2064449584;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2064449585;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2064449586;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2064449587;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2064449588;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2064449589;
        public static final int Widget_Design_TextInputEditText = 2064449590;
        public static final int Widget_Design_TextInputLayout = 2064449591;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2064449592;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2064449593;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2064449594;
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2064449595;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2064449596;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2064449597;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2064449598;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2064449599;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2064449600;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2064449601;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2064449602;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2064449603;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2064449604;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2064449605;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2064449606;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2064449607;
        public static final int circle_vague_dialog_style = 2064449608;
        public static final int seabank_sdk_activate_touch_id_dialog_style = 2064449609;

        private style() {}
    }
    public static final class styleable {
        public static final int[] BkeEditText = new int[]{
            2063728720,
            2063728789
        };
        public static final int BkeEditText_isWhiteBackground = 0;
        public static final int BkeEditText_showClear = 1;
        public static final int[] BkeTextInputLayout = new int[]{
            2063728691,
            2063728716,
            2063728789,
            2063728791,
            2063728797
        };
        public static final int BkeTextInputLayout_defaultPasswordInputConfig = 0;
        public static final int BkeTextInputLayout_indicatorBackgroundColor = 1;
        public static final int BkeTextInputLayout_showClear = 2;
        public static final int BkeTextInputLayout_showErrorIconEnabled = 3;
        public static final int BkeTextInputLayout_strokeWidth = 4;
        public static final int[] BkeToolbar = new int[]{
            2063728640,
            2063728748,
            2063728749,
            2063728750,
            2063728751,
            2063728752,
            2063728753,
            2063728771,
            2063728772,
            2063728773,
            2063728774,
            2063728775,
            2063728776,
            2063728806,
            2063728807,
            2063728808,
            2063728809
        };
        public static final int BkeToolbar_backgroundColor = 0;
        public static final int BkeToolbar_leftIcon = 1;
        public static final int BkeToolbar_leftIconVisibility = 2;
        public static final int BkeToolbar_leftText = 3;
        public static final int BkeToolbar_leftTextColor = 4;
        public static final int BkeToolbar_leftTextSize = 5;
        public static final int BkeToolbar_leftTextVisibility = 6;
        public static final int BkeToolbar_rightIcon = 7;
        public static final int BkeToolbar_rightIconVisibility = 8;
        public static final int BkeToolbar_rightText = 9;
        public static final int BkeToolbar_rightTextColor = 10;
        public static final int BkeToolbar_rightTextSize = 11;
        public static final int BkeToolbar_rightTextVisibility = 12;
        public static final int BkeToolbar_title = 13;
        public static final int BkeToolbar_titleColor = 14;
        public static final int BkeToolbar_titleSize = 15;
        public static final int BkeToolbar_titleVisibility = 16;
        public static final int[] FreeCropImageView = new int[]{
            2063728685,
            2063728686,
            2063728687,
            2063728688,
            2063728689,
            2063728690
        };
        public static final int FreeCropImageView_cropBorderColor = 0;
        public static final int FreeCropImageView_cropBorderWidth = 1;
        public static final int FreeCropImageView_cropFocusHeight = 2;
        public static final int FreeCropImageView_cropFocusWidth = 3;
        public static final int FreeCropImageView_cropMaskColor = 4;
        public static final int FreeCropImageView_cropStyle = 5;
        public static final int[] InvincibleImageView = new int[]{
            2063728642,
            2063728643,
            2063728674,
            2063728675,
            2063728676,
            2063728677,
            2063728678,
            2063728717,
            2063728718,
            2063728721,
            2063728722,
            2063728754
        };
        public static final int InvincibleImageView_border_color = 0;
        public static final int InvincibleImageView_border_width = 1;
        public static final int InvincibleImageView_corner_bottom_left_radius = 2;
        public static final int InvincibleImageView_corner_bottom_right_radius = 3;
        public static final int InvincibleImageView_corner_radius = 4;
        public static final int InvincibleImageView_corner_top_left_radius = 5;
        public static final int InvincibleImageView_corner_top_right_radius = 6;
        public static final int InvincibleImageView_inner_border_color = 7;
        public static final int InvincibleImageView_inner_border_width = 8;
        public static final int InvincibleImageView_is_circle = 9;
        public static final int InvincibleImageView_is_cover_src = 10;
        public static final int InvincibleImageView_mask_color = 11;
        public static final int[] KeyboardTheme = new int[]{
            2063728723,
            2063728724,
            2063728725,
            2063728726,
            2063728727,
            2063728728,
            2063728729,
            2063728730,
            2063728731,
            2063728732,
            2063728733,
            2063728734,
            2063728735,
            2063728736,
            2063728737,
            2063728738,
            2063728739,
            2063728740,
            2063728741,
            2063728742,
            2063728743,
            2063728744,
            2063728745,
            2063728746,
            2063728747
        };
        public static final int KeyboardTheme_kb_itemTextColor = 0;
        public static final int KeyboardTheme_kb_password = 1;
        public static final int KeyboardTheme_kb_rightColor = 2;
        public static final int KeyboardTheme_kb_rightIcon = 3;
        public static final int KeyboardTheme_kb_rightSize = 4;
        public static final int KeyboardTheme_kb_rightText = 5;
        public static final int KeyboardTheme_kb_splitColor = 6;
        public static final int KeyboardTheme_kb_titleColor = 7;
        public static final int KeyboardTheme_kb_titleIcon = 8;
        public static final int KeyboardTheme_kb_titleSize = 9;
        public static final int KeyboardTheme_kb_titleText = 10;
        public static final int KeyboardTheme_kb_titleToLeft = 11;
        public static final int KeyboardTheme_kb_toolbarBG = 12;
        public static final int KeyboardTheme_kb_toolbarHeight = 13;
        public static final int KeyboardTheme_kb_toolbarPaddingLeftRight = 14;
        public static final int KeyboardTheme_keyNormalDeleteIcon = 15;
        public static final int KeyboardTheme_keyNormalItemBG = 16;
        public static final int KeyboardTheme_keyNormalShiftIcon = 17;
        public static final int KeyboardTheme_keyNormalSpecialBG = 18;
        public static final int KeyboardTheme_keyNumberDeleteIcon = 19;
        public static final int KeyboardTheme_keyNumberItemBG = 20;
        public static final int KeyboardTheme_keyNumberRandom = 21;
        public static final int KeyboardTheme_keyboardBG = 22;
        public static final int KeyboardTheme_keyboardTheme = 23;
        public static final int KeyboardTheme_keyboardType = 24;
        public static final int[] MMCRtcLiveCloudView = new int[]{
            2063728802
        };
        public static final int MMCRtcLiveCloudView_sz_is_pusher = 0;
        public static final int[] MaterialAutoCompleteTextView = new int[]{
            16843296
        };
        public static final int MaterialAutoCompleteTextView_android_inputType = 0;
        public static final int[] MitraText = new int[]{
            2063728698,
            2063728764
        };
        public static final int MitraText_end_char = 0;
        public static final int MitraText_pre_char = 1;
        public static final int[] MitraTextView = new int[]{
            2063728755
        };
        public static final int MitraTextView_medium_bold = 0;
        public static final int[] RealtimeBlurView = new int[]{
            2063728641,
            2063728768,
            2063728769,
            2063728770
        };
        public static final int RealtimeBlurView_blurFirstFrame = 0;
        public static final int RealtimeBlurView_realtimeBlurRadius = 1;
        public static final int RealtimeBlurView_realtimeDownsampleFactor = 2;
        public static final int RealtimeBlurView_realtimeOverlayColor = 3;
        public static final int[] RoundedImageView = new int[]{
            16843037,
            2063728777,
            2063728778,
            2063728779,
            2063728780,
            2063728781,
            2063728782,
            2063728783,
            2063728784,
            2063728785,
            2063728786,
            2063728787,
            2063728788
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 1;
        public static final int RoundedImageView_riv_border_width = 2;
        public static final int RoundedImageView_riv_corner_radius = 3;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 6;
        public static final int RoundedImageView_riv_corner_radius_top_right = 7;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int[] SCardView = new int[]{
            16843071,
            16843072,
            2063728655,
            2063728656,
            2063728657,
            2063728658,
            2063728659,
            2063728660,
            2063728661,
            2063728662,
            2063728663,
            2063728664,
            2063728665,
            2063728669,
            2063728670,
            2063728671,
            2063728672,
            2063728673
        };
        public static final int SCardView_android_minHeight = 1;
        public static final int SCardView_android_minWidth = 0;
        public static final int SCardView_cardBackgroundColor = 2;
        public static final int SCardView_cardCornerRadius = 3;
        public static final int SCardView_cardCornerVisibility = 4;
        public static final int SCardView_cardElevation = 5;
        public static final int SCardView_cardLightDirection = 6;
        public static final int SCardView_cardMaxElevation = 7;
        public static final int SCardView_cardPreventCornerOverlap = 8;
        public static final int SCardView_cardShadowEndColor = 9;
        public static final int SCardView_cardShadowStartColor = 10;
        public static final int SCardView_cardUseCompatPadding = 11;
        public static final int SCardView_cardUseCornerArea = 12;
        public static final int SCardView_contentPadding = 13;
        public static final int SCardView_contentPaddingBottom = 14;
        public static final int SCardView_contentPaddingLeft = 15;
        public static final int SCardView_contentPaddingRight = 16;
        public static final int SCardView_contentPaddingTop = 17;
        public static final int[] SSZShopeePusherView = new int[]{
            2063728801
        };
        public static final int SSZShopeePusherView_sz_cameraview_type = 0;
        public static final int[] TextInputEditText = new int[]{
            2063728803
        };
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 0;
        public static final int[] TextInputLayout = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            2063728644,
            2063728645,
            2063728646,
            2063728647,
            2063728648,
            2063728649,
            2063728650,
            2063728651,
            2063728652,
            2063728653,
            2063728654,
            2063728679,
            2063728680,
            2063728681,
            2063728682,
            2063728683,
            2063728684,
            2063728692,
            2063728693,
            2063728694,
            2063728695,
            2063728696,
            2063728697,
            2063728699,
            2063728700,
            2063728701,
            2063728702,
            2063728703,
            2063728704,
            2063728705,
            2063728706,
            2063728707,
            2063728708,
            2063728709,
            2063728710,
            2063728711,
            2063728712,
            2063728713,
            2063728714,
            2063728715,
            2063728756,
            2063728757,
            2063728758,
            2063728759,
            2063728760,
            2063728761,
            2063728762,
            2063728763,
            2063728765,
            2063728766,
            2063728767,
            2063728790,
            2063728792,
            2063728793,
            2063728794,
            2063728795,
            2063728796,
            2063728798,
            2063728799,
            2063728800,
            2130969780,
            2130969783
        };
        public static final int TextInputLayout_android_enabled = 0;
        public static final int TextInputLayout_android_hint = 4;
        public static final int TextInputLayout_android_maxWidth = 2;
        public static final int TextInputLayout_android_minWidth = 3;
        public static final int TextInputLayout_android_textColorHint = 1;
        public static final int TextInputLayout_boxBackgroundColor = 5;
        public static final int TextInputLayout_boxBackgroundMode = 6;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 7;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 8;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 9;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 10;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 11;
        public static final int TextInputLayout_boxStrokeColor = 12;
        public static final int TextInputLayout_boxStrokeErrorColor = 13;
        public static final int TextInputLayout_boxStrokeWidth = 14;
        public static final int TextInputLayout_boxStrokeWidthFocused = 15;
        public static final int TextInputLayout_counterEnabled = 16;
        public static final int TextInputLayout_counterMaxLength = 17;
        public static final int TextInputLayout_counterOverflowTextAppearance = 18;
        public static final int TextInputLayout_counterOverflowTextColor = 19;
        public static final int TextInputLayout_counterTextAppearance = 20;
        public static final int TextInputLayout_counterTextColor = 21;
        public static final int TextInputLayout_endIconCheckable = 22;
        public static final int TextInputLayout_endIconContentDescription = 23;
        public static final int TextInputLayout_endIconDrawable = 24;
        public static final int TextInputLayout_endIconMode = 25;
        public static final int TextInputLayout_endIconTint = 26;
        public static final int TextInputLayout_endIconTintMode = 27;
        public static final int TextInputLayout_errorContentDescription = 28;
        public static final int TextInputLayout_errorEnabled = 29;
        public static final int TextInputLayout_errorIconDrawable = 30;
        public static final int TextInputLayout_errorIconTint = 31;
        public static final int TextInputLayout_errorIconTintMode = 32;
        public static final int TextInputLayout_errorTextAppearance = 33;
        public static final int TextInputLayout_errorTextColor = 34;
        public static final int TextInputLayout_expandedHintEnabled = 35;
        public static final int TextInputLayout_helperText = 36;
        public static final int TextInputLayout_helperTextEnabled = 37;
        public static final int TextInputLayout_helperTextTextAppearance = 38;
        public static final int TextInputLayout_helperTextTextColor = 39;
        public static final int TextInputLayout_hintAnimationEnabled = 40;
        public static final int TextInputLayout_hintEnabled = 41;
        public static final int TextInputLayout_hintTextAppearance = 42;
        public static final int TextInputLayout_hintTextColor = 43;
        public static final int TextInputLayout_indicatorAreaMinHeight = 44;
        public static final int TextInputLayout_passwordToggleContentDescription = 45;
        public static final int TextInputLayout_passwordToggleDrawable = 46;
        public static final int TextInputLayout_passwordToggleEnabled = 47;
        public static final int TextInputLayout_passwordToggleTint = 48;
        public static final int TextInputLayout_passwordToggleTintMode = 49;
        public static final int TextInputLayout_placeholderText = 50;
        public static final int TextInputLayout_placeholderTextAppearance = 51;
        public static final int TextInputLayout_placeholderTextColor = 52;
        public static final int TextInputLayout_prefixText = 53;
        public static final int TextInputLayout_prefixTextAppearance = 54;
        public static final int TextInputLayout_prefixTextColor = 55;
        public static final int TextInputLayout_showClearIconEnabled = 56;
        public static final int TextInputLayout_startIconCheckable = 57;
        public static final int TextInputLayout_startIconContentDescription = 58;
        public static final int TextInputLayout_startIconDrawable = 59;
        public static final int TextInputLayout_startIconTint = 60;
        public static final int TextInputLayout_startIconTintMode = 61;
        public static final int TextInputLayout_suffixText = 62;
        public static final int TextInputLayout_suffixTextAppearance = 63;
        public static final int TextInputLayout_suffixTextColor = 64;
        public static final int TextInputLayout_shapeAppearance = 65;
        public static final int TextInputLayout_shapeAppearanceOverlay = 66;
        public static final int[] VerifyCodeEditText = new int[]{
            2063728719
        };
        public static final int VerifyCodeEditText_isPinCodeStyle = 0;

        private styleable() {}
    }
}
