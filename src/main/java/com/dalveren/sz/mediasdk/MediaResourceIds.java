/*
 * Maps short names to int resource ids in two forms: literal numbers arranged in letter series,
 * and copies of fields from the generated R.string class. The literals carry no link to any
 * resource name, so each one matches only the resource table it was taken from. Each R.string copy
 * instead follows the ids of the current build. The class holds only constants, with no methods or
 * state.
 */
package com.dalveren.sz.mediasdk;

/**
 * Resource id constants.
 */
public final class MediaResourceIds {
    /**
     * The upper-case series gives each letter A to Z three ids: the bare letter, suffix 0 and
     * suffix 1. Each of the three runs rises with the letter: A, A0 and A1 are 2131821237,
     * 2131821299 and 2131821367, while Z, Z0 and Z1 are 2131821265, 2131821334 and 2131821395.
     */
    public static final int resUpperA = 2131821237;

    public static final int resUpperA0 = 2131821299;

    public static final int resUpperA1 = 2131821367;

    public static final int resUpperB = 2131821238;

    public static final int resUpperB0 = 2131821300;

    public static final int resUpperB1 = 2131821368;

    public static final int resUpperC = 2131821239;

    public static final int resUpperC0 = 2131821302;

    public static final int resUpperC1 = 2131821369;

    public static final int resUpperD = 2131821240;

    public static final int resUpperD0 = 2131821303;

    public static final int resUpperD1 = 2131821370;

    /**
     * The runs are not evenly spaced. D is 2131821240 and E is 2131821242, so no value can be
     * worked out by adding one to a neighbour; each must be copied exactly.
     */
    public static final int resUpperE = 2131821242;

    public static final int resUpperE0 = 2131821304;

    public static final int resUpperE1 = 2131821371;

    public static final int resUpperF = 2131821244;

    public static final int resUpperF0 = 2131821305;

    public static final int resUpperF1 = 2131821372;

    public static final int resUpperG = 2131821245;

    public static final int resUpperG0 = 2131821306;

    public static final int resUpperG1 = 2131821373;

    public static final int resUpperH = 2131821246;

    public static final int resUpperH0 = 2131821307;

    public static final int resUpperH1 = 2131821374;

    public static final int resUpperI = 2131821247;

    public static final int resUpperI0 = 2131821308;

    public static final int resUpperI1 = 2131821375;

    public static final int resUpperJ = 2131821248;

    public static final int resUpperJ0 = 2131821309;

    public static final int resUpperJ1 = 2131821376;

    public static final int resUpperK = 2131821249;

    public static final int resUpperK0 = 2131821310;

    public static final int resUpperK1 = 2131821377;

    public static final int resUpperL = 2131821251;

    public static final int resUpperL0 = 2131821311;

    public static final int resUpperL1 = 2131821378;

    public static final int resUpperM = 2131821252;

    public static final int resUpperM0 = 2131821312;

    public static final int resUpperM1 = 2131821380;

    public static final int resUpperN = 2131821253;

    public static final int resUpperN0 = 2131821313;

    public static final int resUpperN1 = 2131821382;

    public static final int resUpperO = 2131821254;

    public static final int resUpperO0 = 2131821315;

    public static final int resUpperO1 = 2131821384;

    public static final int resUpperP = 2131821255;

    public static final int resUpperP0 = 2131821316;

    public static final int resUpperP1 = 2131821385;

    public static final int resUpperQ = 2131821256;

    public static final int resUpperQ0 = 2131821317;

    public static final int resUpperQ1 = 2131821386;

    public static final int resUpperR = 2131821257;

    public static final int resUpperR0 = 2131821318;

    public static final int resUpperR1 = 2131821387;

    public static final int resUpperS = 2131821258;

    public static final int resUpperS0 = 2131821319;

    public static final int resUpperS1 = 2131821388;

    public static final int resUpperT = 2131821259;

    public static final int resUpperT0 = 2131821320;

    public static final int resUpperT1 = 2131821389;

    public static final int resUpperU = 2131821260;

    public static final int resUpperU0 = 2131821321;

    public static final int resUpperU1 = 2131821390;

    public static final int resUpperV = 2131821261;

    public static final int resUpperV0 = 2131821323;

    public static final int resUpperV1 = 2131821391;

    public static final int resUpperW = 2131821262;

    /**
     * Gaps widen in places: V0 is 2131821323 and W0 is 2131821330.
     */
    public static final int resUpperW0 = 2131821330;

    public static final int resUpperW1 = 2131821392;

    public static final int resUpperX = 2131821263;

    public static final int resUpperX0 = 2131821331;

    public static final int resUpperX1 = 2131821393;

    public static final int resUpperY = 2131821264;

    public static final int resUpperY0 = 2131821333;

    public static final int resUpperY1 = 2131821394;

    public static final int resUpperZ = 2131821265;

    public static final int resUpperZ0 = 2131821334;

    public static final int resUpperZ1 = 2131821395;

    /**
     * The lower-case series has a fourth id with suffix 2 for letters a to k only; from l onward
     * each letter has just the bare id and suffixes 0 and 1. The bare ids from a to n are
     * consecutive, 2131820748 to 2131820761.
     */
    public static final int resLowerA = 2131820748;

    public static final int resLowerA0 = 2131821266;

    public static final int resLowerA1 = 2131821335;

    /**
     * The suffix-2 ids climb from 2131821396 for a to 2131821413 for k, starting directly above
     * resUpperZ1 at 2131821395.
     */
    public static final int resLowerA2 = 2131821396;

    public static final int resLowerB = 2131820749;

    public static final int resLowerB0 = 2131821268;

    public static final int resLowerB1 = 2131821337;

    public static final int resLowerB2 = 2131821397;

    public static final int resLowerC = 2131820750;

    public static final int resLowerC0 = 2131821269;

    public static final int resLowerC1 = 2131821339;

    public static final int resLowerC2 = 2131821398;

    public static final int resLowerD = 2131820751;

    public static final int resLowerD0 = 2131821270;

    public static final int resLowerD1 = 2131821340;

    public static final int resLowerD2 = 2131821399;

    public static final int resLowerE = 2131820752;

    public static final int resLowerE0 = 2131821271;

    public static final int resLowerE1 = 2131821341;

    public static final int resLowerE2 = 2131821401;

    public static final int resLowerF = 2131820753;

    public static final int resLowerF0 = 2131821272;

    public static final int resLowerF1 = 2131821342;

    public static final int resLowerF2 = 2131821402;

    public static final int resLowerG = 2131820754;

    public static final int resLowerG0 = 2131821273;

    public static final int resLowerG1 = 2131821343;

    public static final int resLowerG2 = 2131821403;

    public static final int resLowerH = 2131820755;

    public static final int resLowerH0 = 2131821274;

    public static final int resLowerH1 = 2131821345;

    public static final int resLowerH2 = 2131821405;

    public static final int resLowerI = 2131820756;

    public static final int resLowerI0 = 2131821275;

    public static final int resLowerI1 = 2131821347;

    public static final int resLowerI2 = 2131821410;

    public static final int resLowerJ = 2131820757;

    public static final int resLowerJ0 = 2131821276;

    public static final int resLowerJ1 = 2131821348;

    public static final int resLowerJ2 = 2131821412;

    public static final int resLowerK = 2131820758;

    public static final int resLowerK0 = 2131821277;

    public static final int resLowerK1 = 2131821350;

    public static final int resLowerK2 = 2131821413;

    public static final int resLowerL = 2131820759;

    public static final int resLowerL0 = 2131821278;

    public static final int resLowerL1 = 2131821351;

    public static final int resLowerM = 2131820760;

    public static final int resLowerM0 = 2131821280;

    public static final int resLowerM1 = 2131821352;

    public static final int resLowerN = 2131820761;

    public static final int resLowerN0 = 2131821281;

    public static final int resLowerN1 = 2131821353;

    /**
     * The bare lower run jumps here from resLowerN's 2131820761 to 2131820981, and jumps again at
     * resLowerR to 2131821225.
     */
    public static final int resLowerO = 2131820981;

    public static final int resLowerO0 = 2131821282;

    public static final int resLowerO1 = 2131821354;

    public static final int resLowerP = 2131820982;

    public static final int resLowerP0 = 2131821283;

    public static final int resLowerP1 = 2131821355;

    public static final int resLowerQ = 2131820983;

    public static final int resLowerQ0 = 2131821284;

    public static final int resLowerQ1 = 2131821356;

    public static final int resLowerR = 2131821225;

    public static final int resLowerR0 = 2131821285;

    public static final int resLowerR1 = 2131821357;

    public static final int resLowerS = 2131821226;

    public static final int resLowerS0 = 2131821289;

    public static final int resLowerS1 = 2131821358;

    public static final int resLowerT = 2131821227;

    public static final int resLowerT0 = 2131821290;

    public static final int resLowerT1 = 2131821359;

    public static final int resLowerU = 2131821228;

    public static final int resLowerU0 = 2131821291;

    public static final int resLowerU1 = 2131821360;

    public static final int resLowerV = 2131821229;

    public static final int resLowerV0 = 2131821292;

    public static final int resLowerV1 = 2131821362;

    public static final int resLowerW = 2131821230;

    public static final int resLowerW0 = 2131821293;

    public static final int resLowerW1 = 2131821363;

    public static final int resLowerX = 2131821231;

    public static final int resLowerX0 = 2131821295;

    public static final int resLowerX1 = 2131821364;

    public static final int resLowerY = 2131821234;

    public static final int resLowerY0 = 2131821297;

    public static final int resLowerY1 = 2131821365;

    /**
     * Taken together, the literal runs occupy separate ranges in this order: lower bare (ending at
     * resLowerZ, 2131821235), upper bare, lower 0, upper 0, lower 1, upper 1, lower 2. Every run
     * rises strictly, so no two literal constants in this class share a value.
     */
    public static final int resLowerZ = 2131821235;

    public static final int resLowerZ0 = 2131821298;

    public static final int resLowerZ1 = 2131821366;

    /* Strings with no numeric id in the code: res/values/strings_p9.xml. */
    public static final int mediaFileMissingTip = R.string.media_sdk_media_file_missing_tip;
    /**
     * Each constant from here on copies a field of the generated R.string class, so its value is
     * whatever id the build assigns to that string. Renaming or deleting the string makes this
     * line fail to compile instead of failing at runtime.
     */
    public static final int camera_next_label = R.string.media_sdk_camera_next_label;
    public static final int switchCameraTitle = R.string.media_sdk_switch_camera_title;
    public static final int mobileNetworkTip = R.string.media_sdk_mobile_network_tip;
    public static final int defaultMusicTitle = R.string.media_sdk_default_music_title;
    public static final int mobileNetworkToast = R.string.media_sdk_mobile_network_toast;
    public static final int noNetworkToast = R.string.media_sdk_no_network_toast;
    public static final int mediaTrimButtonText = R.string.media_sdk_media_trim_button_text;
    public static final int reseekTrimButtonText = R.string.media_sdk_reseek_trim_button_text;
    public static final int hintDefault = R.string.media_sdk_hint_default;
    public static final int original_volume_title = R.string.media_sdk_original_volume_title;
    public static final int music_volume_title = R.string.media_sdk_music_volume_title;
    public static final int ringProgressLabelText = R.string.media_sdk_ring_progress_label_text;
    public static final int text_sticker_hint = R.string.media_sdk_text_sticker_hint;
    public static final int sticker_hint = R.string.media_sdk_sticker_hint;
    /**
     * The five permission_tips names read five separate strings: a title, a description, and hints
     * for camera with audio, camera alone and audio alone.
     */
    public static final int permission_tips_title = R.string.media_sdk_permission_tips_title;
    public static final int permission_tips_description = R.string.media_sdk_permission_tips_description;
    public static final int permission_tips_camera_and_audio_hint = R.string.media_sdk_permission_tips_camera_and_audio_hint;
    public static final int permission_tips_camera_hint = R.string.media_sdk_permission_tips_camera_hint;
    public static final int permission_tips_audio_hint = R.string.media_sdk_permission_tips_audio_hint;
    public static final int minTrimLengthToast = R.string.media_sdk_min_trim_length_toast;
    public static final int beautyTitleString = R.string.media_sdk_beauty_title_string;
    public static final int loadingFailedMessage = R.string.media_sdk_loading_failed_message;
    public static final int retry = R.string.media_sdk_retry;
    public static final int wifiErrorText = R.string.media_sdk_wifi_error_text;
    public static final int poorConnectionErrText = R.string.media_sdk_poor_connection_err_text;
    /**
     * retry, retryText and retryButtonText read three different R.string fields, so each name
     * yields its own id.
     */
    public static final int retryText = R.string.media_sdk_retry_text;
    public static final int musicDurationTip = R.string.media_sdk_music_duration_tip;
    public static final int sticker_menu_edit = R.string.media_sdk_sticker_menu_edit;
    public static final int sticker_menu_delete = R.string.media_sdk_sticker_menu_delete;
    public static final int hintFirstTypeOnly = R.string.media_sdk_hint_first_type_only;
    public static final int hintSecondTypeOnly = R.string.media_sdk_hint_second_type_only;
    /** Upload hosts by country (UploadUrls); the environment prefix carries its own dot. */
    public static final int domainSg = R.string.media_sdk_domain_sg;
    public static final int domainMy = R.string.media_sdk_domain_my;
    public static final int domainVn = R.string.media_sdk_domain_vn;
    public static final int domainTw = R.string.media_sdk_domain_tw;
    public static final int domainTh = R.string.media_sdk_domain_th;
    public static final int domainId = R.string.media_sdk_domain_id;
    public static final int domainMm = R.string.media_sdk_domain_mm;
    public static final int domainPh = R.string.media_sdk_domain_ph;
    public static final int domainCo = R.string.media_sdk_domain_co;
    public static final int domainMx = R.string.media_sdk_domain_mx;
    public static final int domainBr = R.string.media_sdk_domain_br;
    public static final int domainCl = R.string.media_sdk_domain_cl;
    public static final int domainHk = R.string.media_sdk_domain_hk;
    public static final int domainIr = R.string.media_sdk_domain_ir;
    /**
     * The three environment prefixes follow the fourteen country host entries that run from
     * domainSg to domainIr.
     */
    public static final int envTest = R.string.media_sdk_env_test;
    public static final int envUat = R.string.media_sdk_env_uat;
    public static final int envStaging = R.string.media_sdk_env_staging;
    public static final int beautyResetLabel = R.string.media_sdk_beauty_reset_label;
    public static final int beautyResetDialogTitle = R.string.media_sdk_beauty_reset_dialog_title;
    public static final int beautyResetDialogCancel = R.string.media_sdk_beauty_reset_dialog_cancel;
    public static final int beautyResetDialogConfirm = R.string.media_sdk_beauty_reset_dialog_confirm;
    public static final int beautyResetDoneToast = R.string.media_sdk_beauty_reset_done_toast;
    public static final int beautyUnavailableToast = R.string.media_sdk_beauty_unavailable_toast;
    public static final int beautySmoothName = R.string.media_sdk_beauty_smooth_name;
    public static final int beautyBrightenName = R.string.media_sdk_beauty_brighten_name;
    public static final int beautyFaceName = R.string.media_sdk_beauty_face_name;
    public static final int beautyEyeName = R.string.media_sdk_beauty_eye_name;
    public static final int beautyContrastName = R.string.media_sdk_beauty_contrast_name;
    public static final int musicLoadFailedTip = R.string.media_sdk_music_load_failed_tip;
    public static final int musicErrorTipCode1 = R.string.media_sdk_music_error_tip_code1;
    public static final int musicErrorTipCode2 = R.string.media_sdk_music_error_tip_code2;
    /**
     * The six action-text names appear in text order of their suffixes, 16, 2, 32, 4, 64, 8, not
     * in numeric order.
     */
    public static final int actionTextFlag16 = R.string.media_sdk_action_text_flag16;
    public static final int actionTextFlag2 = R.string.media_sdk_action_text_flag2;
    public static final int actionTextFlag32 = R.string.media_sdk_action_text_flag32;
    public static final int actionTextFlag4 = R.string.media_sdk_action_text_flag4;
    public static final int actionTextFlag64 = R.string.media_sdk_action_text_flag64;
    public static final int actionTextFlag8 = R.string.media_sdk_action_text_flag8;
    public static final int addMusicText = R.string.media_sdk_add_music_text;
    /**
     * Several messages come in a general, a first-type and a second-type form, as here and in the
     * maxCountReached and max_select_count groups. Each form is its own string with its own id.
     */
    public static final int albumMaxCountFirstTypeHint = R.string.media_sdk_album_max_count_first_type_hint;
    public static final int albumMaxCountHint = R.string.media_sdk_album_max_count_hint;
    public static final int albumMaxCountSecondTypeHint = R.string.media_sdk_album_max_count_second_type_hint;
    public static final int album_empty_media = R.string.media_sdk_album_empty_media;
    public static final int album_empty_photo = R.string.media_sdk_album_empty_photo;
    public static final int album_empty_video = R.string.media_sdk_album_empty_video;
    public static final int commonErrorTip = R.string.media_sdk_common_error_tip;
    public static final int compressFailedTip = R.string.media_sdk_compress_failed_tip;
    public static final int confirm = R.string.media_sdk_confirm;
    public static final int dataUsageToast = R.string.media_sdk_data_usage_toast;
    public static final int defaultAlbumName = R.string.media_sdk_default_album_name;
    public static final int default_title = R.string.media_sdk_default_title;
    public static final int dialogCancelText = R.string.media_sdk_dialog_cancel_text;
    public static final int dialogConfirmText = R.string.media_sdk_dialog_confirm_text;
    public static final int dialog_title = R.string.media_sdk_dialog_title;
    public static final int downloadButtonText = R.string.media_sdk_download_button_text;
    public static final int downloadFailed = R.string.media_sdk_download_failed;
    public static final int downloadFailedToast = R.string.media_sdk_download_failed_toast;
    public static final int downloadingText = R.string.media_sdk_downloading_text;
    public static final int durationLimitTip = R.string.media_sdk_duration_limit_tip;
    public static final int durationRangeTip = R.string.media_sdk_duration_range_tip;
    public static final int emptyMediaText = R.string.media_sdk_empty_media_text;
    public static final int emptyPhotoText = R.string.media_sdk_empty_photo_text;
    public static final int emptyVideoText = R.string.media_sdk_empty_video_text;
    public static final int errorSubtitle = R.string.media_sdk_error_subtitle;
    public static final int errorTitle = R.string.media_sdk_error_title;
    public static final int exitDialogMessage = R.string.media_sdk_exit_dialog_message;
    public static final int exitDialogPositiveText = R.string.media_sdk_exit_dialog_positive_text;
    public static final int exitDialogTitle = R.string.media_sdk_exit_dialog_title;
    /**
     * This field and exitDialogMessage both read R.string.media_sdk_exit_dialog_message, so they
     * hold the same id, and editing that string changes both. They are the only two fields in this
     * block that share a string.
     */
    public static final int exit_dialog_message = R.string.media_sdk_exit_dialog_message;
    public static final int exit_dialog_negative = R.string.media_sdk_exit_dialog_negative;
    public static final int exportFailedTip = R.string.media_sdk_export_failed_tip;
    /**
     * fileNotExistTip, fileNotFound, fileNotFoundTip and file_not_found_message are four distinct
     * strings despite their similar names. The same holds for the three music file names and for
     * media_file_not_found beside mediaFileMissingTip.
     */
    public static final int fileNotExistTip = R.string.media_sdk_file_not_exist_tip;
    public static final int fileNotFound = R.string.media_sdk_file_not_found;
    public static final int fileNotFoundTip = R.string.media_sdk_file_not_found_tip;
    public static final int fileSizeLimitTip = R.string.media_sdk_file_size_limit_tip;
    public static final int file_not_found_message = R.string.media_sdk_file_not_found_message;
    public static final int firstButtonText = R.string.media_sdk_first_button_text;
    public static final int firstTypeMaxCountTip = R.string.media_sdk_first_type_max_count_tip;
    public static final int flashToolTitle = R.string.media_sdk_flash_tool_title;
    public static final int headerTitle = R.string.media_sdk_header_title;
    public static final int highResolutionNotSupportedTip = R.string.media_sdk_high_resolution_not_supported_tip;
    public static final int hintDialogMessage = R.string.media_sdk_hint_dialog_message;
    public static final int hintDialogSubtitle = R.string.media_sdk_hint_dialog_subtitle;
    public static final int hintDialogTitle = R.string.media_sdk_hint_dialog_title;
    public static final int imageNotEditableTip = R.string.media_sdk_image_not_editable_tip;
    public static final int load_failed = R.string.media_sdk_load_failed;
    public static final int loadMoreLoading = R.string.media_sdk_load_more_loading;
    public static final int localMusicSubtitle = R.string.media_sdk_local_music_subtitle;
    public static final int localMusicTitle = R.string.media_sdk_local_music_title;
    public static final int magicEffectLabel = R.string.media_sdk_magic_effect_label;
    public static final int magic_error_hint = R.string.media_sdk_magic_error_hint;
    public static final int magic_retry = R.string.media_sdk_magic_retry;
    public static final int maxCountReached = R.string.media_sdk_max_count_reached;
    public static final int maxCountReachedFirstType = R.string.media_sdk_max_count_reached_first_type;
    public static final int maxCountReachedSecondType = R.string.media_sdk_max_count_reached_second_type;
    public static final int maxCountTip = R.string.media_sdk_max_count_tip;
    public static final int max_select_count = R.string.media_sdk_max_select_count;
    public static final int max_select_count_first_type = R.string.media_sdk_max_select_count_first_type;
    public static final int max_select_count_second_type = R.string.media_sdk_max_select_count_second_type;
    public static final int media_file_not_found = R.string.media_sdk_media_file_not_found;
    public static final int minDurationTip = R.string.media_sdk_min_duration_tip;
    public static final int modeToolTitle = R.string.media_sdk_mode_tool_title;
    public static final int musicFileMissingTip = R.string.media_sdk_music_file_missing_tip;
    public static final int musicFileNotExist = R.string.media_sdk_music_file_not_exist;
    public static final int musicFileNotFound = R.string.media_sdk_music_file_not_found;
    public static final int musicLabel = R.string.media_sdk_music_label;
    public static final int musicLibraryTitle = R.string.media_sdk_music_library_title;
    public static final int musicLockedTip = R.string.media_sdk_music_locked_tip;
    public static final int musicProtocolAuthorization = R.string.media_sdk_music_protocol_authorization;
    public static final int musicProtocolGuidelines = R.string.media_sdk_music_protocol_guidelines;
    public static final int musicProtocolSeparator = R.string.media_sdk_music_protocol_separator;
    public static final int musicProtocolTips = R.string.media_sdk_music_protocol_tips;
    public static final int musicRemovedTip = R.string.media_sdk_music_removed_tip;
    public static final int musicTabHot = R.string.media_sdk_music_tab_hot;
    public static final int musicTabLocal = R.string.media_sdk_music_tab_local;
    public static final int musicTabTitle = R.string.media_sdk_music_tab_title;
    public static final int musicTooShort = R.string.media_sdk_music_too_short;
    public static final int musicUnavailable = R.string.media_sdk_music_unavailable;
    /**
     * music_duration_too_short and musicTooShort read different strings.
     */
    public static final int music_duration_too_short = R.string.media_sdk_music_duration_too_short;
    public static final int music_not_downloaded = R.string.media_sdk_music_not_downloaded;
    public static final int muteLabel = R.string.media_sdk_mute_label;
    public static final int muteOffToast = R.string.media_sdk_mute_off_toast;
    public static final int muteOnToast = R.string.media_sdk_mute_on_toast;
    public static final int networkUnavailableToast = R.string.media_sdk_network_unavailable_toast;
    public static final int network_unavailable = R.string.media_sdk_network_unavailable;
    public static final int network_unavailable_tip = R.string.media_sdk_network_unavailable_tip;
    public static final int nextText = R.string.media_sdk_next_text;
    public static final int pageIndicatorFormat = R.string.media_sdk_page_indicator_format;
    public static final int panelTitle = R.string.media_sdk_panel_title;
    public static final int permissionDialogMessage = R.string.media_sdk_permission_dialog_message;
    public static final int permissionDialogNegative = R.string.media_sdk_permission_dialog_negative;
    public static final int permissionDialogPositive = R.string.media_sdk_permission_dialog_positive;
    public static final int permissionDialogTitle = R.string.media_sdk_permission_dialog_title;
    public static final int photoSelectLimitTip = R.string.media_sdk_photo_select_limit_tip;
    public static final int photoTabTitle = R.string.media_sdk_photo_tab_title;
    public static final int placeholderTitle = R.string.media_sdk_placeholder_title;
    public static final int postText = R.string.media_sdk_post_text;
    public static final int primaryOptionText = R.string.media_sdk_primary_option_text;
    public static final int recordBlockedTip = R.string.media_sdk_record_blocked_tip;
    public static final int retryButtonText = R.string.media_sdk_retry_button_text;
    public static final int secondButtonText = R.string.media_sdk_second_button_text;
    public static final int secondTypeMaxCountTip = R.string.media_sdk_second_type_max_count_tip;
    public static final int secondaryOptionText = R.string.media_sdk_secondary_option_text;
    public static final int selectCountTip = R.string.media_sdk_select_count_tip;
    public static final int selectLimitTip = R.string.media_sdk_select_limit_tip;
    public static final int selectedMusicPrefix = R.string.media_sdk_selected_music_prefix;
    public static final int speedToolTitle = R.string.media_sdk_speed_tool_title;
    public static final int stickerLabel = R.string.media_sdk_sticker_label;
    public static final int stickerLimitToast = R.string.media_sdk_sticker_limit_toast;
    public static final int sticker_duration_title = R.string.media_sdk_sticker_duration_title;
    public static final int switchToolTitle = R.string.media_sdk_switch_tool_title;
    public static final int tab_all = R.string.media_sdk_tab_all;
    public static final int tab_photo = R.string.media_sdk_tab_photo;
    public static final int tab_video = R.string.media_sdk_tab_video;
    public static final int templateCountBothTypesHint = R.string.media_sdk_template_count_both_types_hint;
    public static final int templateCountHint = R.string.media_sdk_template_count_hint;
    public static final int templateCountSecondTypeHint = R.string.media_sdk_template_count_second_type_hint;
    public static final int templatePreviewExport = R.string.media_sdk_template_preview_export;
    public static final int templatePreviewTip = R.string.media_sdk_template_preview_tip;
    public static final int templatePreviewTitle = R.string.media_sdk_template_preview_title;
    public static final int templateTabTitle = R.string.media_sdk_template_tab_title;
    public static final int textStickerLabel = R.string.media_sdk_text_sticker_label;
    public static final int textStickerLimitToast = R.string.media_sdk_text_sticker_limit_toast;
    public static final int timerOffTip = R.string.media_sdk_timer_off_tip;
    public static final int timerOnTip = R.string.media_sdk_timer_on_tip;
    public static final int toggleTitle = R.string.media_sdk_toggle_title;
    public static final int topOptionText = R.string.media_sdk_top_option_text;
    public static final int trimDialogMessage = R.string.media_sdk_trim_dialog_message;
    public static final int trimLabel = R.string.media_sdk_trim_label;
    public static final int trimPageTitle = R.string.media_sdk_trim_page_title;
    public static final int trim_button_content = R.string.media_sdk_trim_button_content;
    public static final int trim_dialog_negative = R.string.media_sdk_trim_dialog_negative;
    public static final int trim_dialog_positive = R.string.media_sdk_trim_dialog_positive;
    public static final int trim_discard_message = R.string.media_sdk_trim_discard_message;
    public static final int trim_video_missing_message = R.string.media_sdk_trim_video_missing_message;
    public static final int unknownSinger = R.string.media_sdk_unknown_singer;
    public static final int use_music = R.string.media_sdk_use_music;
    public static final int videoAspectRatioUnsupported = R.string.media_sdk_video_aspect_ratio_unsupported;
    public static final int videoDurationOutOfRange = R.string.media_sdk_video_duration_out_of_range;
    public static final int videoFileCorrupted = R.string.media_sdk_video_file_corrupted;
    public static final int videoFileTooLarge = R.string.media_sdk_video_file_too_large;
    public static final int videoFileUnsupported = R.string.media_sdk_video_file_unsupported;
    public static final int videoInvalidTip = R.string.media_sdk_video_invalid_tip;
    public static final int videoLimitTipFormat2 = R.string.media_sdk_video_limit_tip_format2;
    public static final int videoLimitTipFormat3 = R.string.media_sdk_video_limit_tip_format3;
    public static final int videoMergeFailedTip = R.string.media_sdk_video_merge_failed_tip;
    /**
     * videoResolutionUnsupported and video_resolution_not_supported read different strings, as do
     * videoDurationOutOfRange and video_duration_exceeded.
     */
    public static final int videoResolutionUnsupported = R.string.media_sdk_video_resolution_unsupported;
    public static final int videoRestrictedTip = R.string.media_sdk_video_restricted_tip;
    public static final int videoSelectLimitTip = R.string.media_sdk_video_select_limit_tip;
    public static final int videoTabTitle = R.string.media_sdk_video_tab_title;
    public static final int video_duration_exceeded = R.string.media_sdk_video_duration_exceeded;
    public static final int video_resolution_not_supported = R.string.media_sdk_video_resolution_not_supported;
    public static final int voiceover_exit_dialog_discard = R.string.media_sdk_voiceover_exit_dialog_discard;
    public static final int voiceover_exit_dialog_message = R.string.media_sdk_voiceover_exit_dialog_message;
    public static final int voiceover_exit_dialog_title = R.string.media_sdk_voiceover_exit_dialog_title;
    public static final int voiceover_hint_already_recorded = R.string.media_sdk_voiceover_hint_already_recorded;
    public static final int voiceover_hint_can_record = R.string.media_sdk_voiceover_hint_can_record;
    public static final int voiceover_hint_reach_end = R.string.media_sdk_voiceover_hint_reach_end;
    public static final int voiceover_page_title = R.string.media_sdk_voiceover_page_title;
    public static final int volumeTabTitle = R.string.media_sdk_volume_tab_title;
}
