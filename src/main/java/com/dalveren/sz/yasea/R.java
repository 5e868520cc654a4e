package com.dalveren.sz.yasea;

public final class R
{
	private R ()
	{
	}

	public static final class attr
	{
		public static final int backgroundColor = 2063728640;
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
		public static final int cardElevation = 2063728658;
		public static final int cardMaxElevation = 2063728660;
		public static final int cardPreventCornerOverlap = 2063728661;
		public static final int cardUseCompatPadding = 2063728664;
		public static final int cardViewStyle = 2063728666;
		public static final int contentPadding = 2063728669;
		public static final int contentPaddingBottom = 2063728670;
		public static final int contentPaddingLeft = 2063728671;
		public static final int contentPaddingRight = 2063728672;
		public static final int contentPaddingTop = 2063728673;
		public static final int counterEnabled = 2063728679;
		public static final int counterMaxLength = 2063728680;
		public static final int counterOverflowTextAppearance = 2063728681;
		public static final int counterOverflowTextColor = 2063728682;
		public static final int counterTextAppearance = 2063728683;
		public static final int counterTextColor = 2063728684;
		public static final int endIconCheckable = 2063728692;
		public static final int endIconContentDescription = 2063728693;
		public static final int endIconDrawable = 2063728694;
		public static final int endIconMode = 2063728695;
		public static final int endIconTint = 2063728696;
		public static final int endIconTintMode = 2063728697;
		public static final int errorContentDescription = 2063728699;
		public static final int errorEnabled = 2063728700;
		public static final int errorIconDrawable = 2063728701;
		public static final int errorIconTint = 2063728702;
		public static final int errorIconTintMode = 2063728703;
		public static final int errorTextAppearance = 2063728704;
		public static final int errorTextColor = 2063728705;
		public static final int helperText = 2063728707;
		public static final int helperTextEnabled = 2063728708;
		public static final int helperTextTextAppearance = 2063728709;
		public static final int helperTextTextColor = 2063728710;
		public static final int hintAnimationEnabled = 2063728711;
		public static final int hintEnabled = 2063728712;
		public static final int hintTextAppearance = 2063728713;
		public static final int hintTextColor = 2063728714;
		public static final int passwordToggleContentDescription = 2063728756;
		public static final int passwordToggleDrawable = 2063728757;
		public static final int passwordToggleEnabled = 2063728758;
		public static final int passwordToggleTint = 2063728759;
		public static final int passwordToggleTintMode = 2063728760;
		public static final int placeholderText = 2063728761;
		public static final int placeholderTextAppearance = 2063728762;
		public static final int placeholderTextColor = 2063728763;
		public static final int prefixText = 2063728765;
		public static final int prefixTextAppearance = 2063728766;
		public static final int prefixTextColor = 2063728767;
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
		public static final int textInputLayoutFocusedRectEnabled = 2063728803;
		public static final int textInputStyle = 2063728805;
		public static final int title = 2063728806;

		private attr ()
		{
		}
	}

	public static final class dimen
	{
		public static final int cardview_compat_inset_shadow = 2063859712;
		public static final int cardview_default_elevation = 2063859713;
		public static final int cardview_default_radius = 2063859714;

		private dimen ()
		{
		}
	}

	public static final class id
	{
		public static final int action_bar_container = 2063990794;
		public static final int bottom = 2063990828;
		public static final int clear_text = 2063990855;
		public static final int content = 2063990862;
		public static final int custom = 2063990864;
		public static final int dropdown_menu = 2063990874;
		public static final int filled = 2063990882;
		public static final int icon = 2063990896;
		public static final int label = 2063990931;
		public static final int left = 2063990934;
		public static final int masked = 2063990957;
		public static final int multiply = 2063990962;
		public static final int none = 2063990969;
		public static final int normal = 2063990970;
		public static final int outline = 2063990976;
		public static final int password_toggle = 2063990977;
		public static final int right = 2063990991;
		public static final int screen = 2063991009;
		public static final int src_atop = 2063991012;
		public static final int src_in = 2063991013;
		public static final int src_over = 2063991014;
		public static final int text_input_end_icon = 2063991026;
		public static final int text_input_start_icon = 2063991028;
		public static final int textinput_counter = 2063991029;
		public static final int textinput_error = 2063991030;
		public static final int textinput_helper_text = 2063991031;
		public static final int textinput_placeholder = 2063991032;
		public static final int textinput_prefix_text = 2063991033;
		public static final int textinput_suffix_text = 2063991034;
		public static final int title = 2063991039;
		public static final int top = 2063991045;
		public static final int visible = 2063991109;

		private id ()
		{
		}
	}

	public static final class raw
	{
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

		private raw ()
		{
		}
	}

	public static final class string
	{
		public static final int app_name = 2064384000;

		private string ()
		{
		}
	}

	public static final class style
	{
		public static final int Base_CardView = 2064449536;
		public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2064449537;
		public static final int Base_Widget_MaterialComponents_TextInputEditText = 2064449538;
		public static final int Base_Widget_MaterialComponents_TextInputLayout = 2064449539;
		public static final int CardView = 2064449540;
		public static final int CardView_Dark = 2064449541;
		public static final int CardView_Light = 2064449542;
		public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2064449568;
		public static final int TextAppearance_Design_Counter = 2064449569;
		public static final int TextAppearance_Design_Counter_Overflow = 2064449570;
		public static final int TextAppearance_Design_Error = 2064449571;
		public static final int TextAppearance_Design_HelperText = 2064449572;
		public static final int TextAppearance_Design_Hint = 2064449573;
		public static final int TextAppearance_Design_Placeholder = 2064449574;
		public static final int TextAppearance_Design_Prefix = 2064449575;
		public static final int TextAppearance_Design_Suffix = 2064449576;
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

		private style ()
		{
		}
	}

	public static final class styleable
	{
		public static final int MaterialAutoCompleteTextView_android_inputType = 0;
		public static final int[] MaterialAutoCompleteTextView = { 16843296 };
		public static final int SSZShopeePusherView_sz_cameraview_type = 0;
		public static final int[] SSZShopeePusherView = { 2063728801 };
		public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 0;
		public static final int[] TextInputEditText = { 2063728803 };
		public static final int TextInputLayout_android_enabled = 0;
		public static final int TextInputLayout_android_textColorHint = 1;
		public static final int TextInputLayout_android_maxWidth = 2;
		public static final int TextInputLayout_android_minWidth = 3;
		public static final int TextInputLayout_android_hint = 4;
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
		public static final int[] TextInputLayout = { 16842766, 16842906, 16843039, 16843071, 16843088, 2063728644, 2063728645, 2063728646, 2063728647, 2063728648, 2063728649, 2063728650, 2063728651, 2063728652, 2063728653, 2063728654, 2063728679, 2063728680, 2063728681, 2063728682, 2063728683, 2063728684, 2063728692, 2063728693, 2063728694, 2063728695, 2063728696, 2063728697, 2063728699, 2063728700, 2063728701, 2063728702, 2063728703, 2063728704, 2063728705, 2063728706, 2063728707, 2063728708, 2063728709, 2063728710, 2063728711, 2063728712, 2063728713, 2063728714, 2063728715, 2063728756, 2063728757, 2063728758, 2063728759, 2063728760, 2063728761, 2063728762, 2063728763, 2063728765, 2063728766, 2063728767, 2063728790, 2063728792, 2063728793, 2063728794, 2063728795, 2063728796, 2063728798, 2063728799, 2063728800, 2130969780, 2130969783 };

		private styleable ()
		{
		}
	}
}
