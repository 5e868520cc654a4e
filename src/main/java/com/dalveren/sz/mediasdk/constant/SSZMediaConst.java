/*
 * Gathers the media SDK's shared constants in one interface: tags and keys, report event names,
 * count and size limits, default and bound durations, bitrate factors, picture settings, request
 * codes, result-data keys, upload file types, music types, trimmer sources, library download types
 * and states, and directory names. The values are plain compile-time constants with no behaviour.
 * Several groups reuse the same numbers, so a value should only be compared against members of its
 * own group.
 */
package com.dalveren.sz.mediasdk.constant;

public interface SSZMediaConst {
    int TEST_ENV = 1;

    /**
     * module tag
     */
    String TAG = "media_sdk";
    String KEY = "media_sdk_param";
    String MEDIA_SDK_ALBUM_LOAD_TAG = "media_sdk_photo_tag";
    int MEDIA_SDK_VIDEO_UPLOAD_BIZ = 103;

    /**
     * report key
     */
    String KEY_MEDIA_LIBRARY = "media_library";

    String KEY_SAVE_LOCAL = "save_local";

    String KEY_TEXT_POST = "text_post";

    String KEY_MEDIA_CREATE = "media_create";

    String KEY_MEDIA_TEMPLATE = "media_template";

    String KEY_MEDIA_TEMPLATE_PREVIEW = "media_template_preview";

    String KEY_MEDIA_EDIT = "media_edit";

    String KEY_MEDIA_EDIT_BACK = "media_edit_back";

    String KEY_MEDIA_EDIT_WITH_TRIM = "media_edit_with_trim";

    String KEY_NETWORK_ERROR = "network_error";

    String KEY_LOADING_FAILED = "loading_failed";

    String KEY_CANCEL_SELECTION = "cancel_selection";

    String KEY_EXCEED_SELECTION = "exceed_selection";

    /**
     * MediaSDK number
     */
    int MEDIA_MAX_COUNT = 15;

    int MEDIA_MAX_SIZE = 60;

    int MEDIA_MIN_COUNT = 1;

    /**
     * Default Video Duration
     */
    int VIDEO_MAX_WIDTH = 640;
    /**
     * 3 * 1000 evaluates to 3000; the video durations here are built as multiples of 1000.
     */
    int DEFAULT_VIDEO_MIN_DURATION = 3 * 1000;
    int DEFAULT_VIDEO_BITRATE = 1500;
    int DEFAULT_VIDEO_MAX_DURATION = 60 * 1000;
    /**
     * 60 * 60 evaluates to 3600, on a different scale from the video durations built with * 1000.
     */
    int DEFAULT_MUSIC_MAX_DURATION = 60 * 60;
    int DEFAULT_MUSIC_MIN_DURATION = 3;
    int DEFAULT_STICKER_MIN_DURATION = 1000;

    //video duration
    int VIDEO_MIN_DURATION = 1000;
    /**
     * 600 * 1000 evaluates to 600000, ten times DEFAULT_VIDEO_MAX_DURATION.
     */
    int VIDEO_MAX_DURATION = 600 * 1000;

    //video bitrate
    float MAX_VIDEO_BITRATEFACTOR = 2.5f;
    float MIN_VIDEO_BITRATEFACTOR = 0.5f;

    /**
     * Default picture size and quality
     */
    float PICTURE_MAX_WIDTH = 800;
    int DEFAULT_PICTURE_MIN_SIZE = 150;
    int DEFAULT_PICTURE_QUALITY = 80;

    /**
     * Default compress Video fps
     */
    int DEFAULT_COMPRESS_FPS = 24;

    /**
     * Default compress media count
     */
    int DEFAULT_MEDIA_COUNT = 6;

    /**
     * request code
     */
    int PREVIEW_REQUEST_CODE = 100;
    /**
     * Request codes run from 100 to 110 with no repeats inside this group, so each screen's result
     * can be told apart by its code.
     */
    int TRIM_REQUEST_CODE = 101;
    int TRIM_EDIT_PAGE_REQUEST_CODE = 102;
    int TEMPLATE_ALBUM_PAGE_REQUEST_CODE = 103;
    int TEMPLATE_PREVIEW_REQUEST_CODE = 104;
    int EDIT_PAGE_REQUEST_CODE = 105;
    int MAGIC_EDIT_REQUEST_CODE = 106;
    int STICKER_DURATION_REQUEST_CODE = 107;
    int VOICE_OVER_REQUEST_CODE = 108;
    int EFFECT_REQUEST_CODE = 109;
    int MUSIC_LIBRARY_REQUEST_CODE = 110;

    /**
     * edit data key
     */
    String MEDIA_SELECT_RESULT_DATA = "media_select_result_data";
    String MEDIA_UPLOAD_RESULT_DATA = "media_upload_result_data";

    /**
     * 上传的文件类型  
     */
    String IMAGE = "image";
    String VIDEO = "video";
    String PHOTO = "photo";
    String MAGIC = "magic";
    String TEMPLATE = "template";

    //magic msg
    int MSG_TYPE_ST_MAGIC = 1;


    //edit flag
    int FLAG_EDIT_MUSIC = 1;


    /**
     * Music types take values 1 to 3.
     */
    int MUSIC_TYPE_COPYRIGHTED = 1;
    int MUSIC_TYPE_USERSLOCAL = 2;
    int MUSIC_TYPE_USERSSOUNDTRACK = 3;

    /**
     * 片段裁切页面的来源
     */
    int TRIMMER_FROM_SOURCE_EDIT = 0;
    int TRIMMER_FROM_SOURCE_ALBUM = 1;
    int TRIMMER_FROM_SOURCE_TEMPLATE = 2;

    /**
     * Library download type
     */
    int LIBRARY_NO_ENCODER = 0;
    int LIBRARY_NO_ENCODER_HIGHRESOLUTION = 1;

    /**
     * Library download state
     */
    int DOWNLOAD_STATE_NOT_DOWNLOAD = 0;
    /**
     * Download states run from 0 to 6, one value per state.
     */
    int DOWNLOAD_STATE_START = 1;
    int DOWNLOAD_STATE_PROGRESS = 2;
    int DOWNLOAD_STATE_PAUSE = 3;
    int DOWNLOAD_STATE_COMPLETED = 4;
    int DOWNLOAD_STATE_CANCEL = 5;
    int DOWNLOAD_STATE_ERROR = 6;

    /**
     * Media Type
     */
    String KEY_LOCAL = "local";
    String KEY_HOT = "hot";
    /**
     * The underscore is only a digit separator; the value is -100400.
     */
    int NET_ERROR_CODE = -100_400;

    /**
     * Magic Library
     */
    int SCENDID = 11;
    /**
     * 3: from camera
     * 4: from album
     */
    int ENTITY_SOURCE_FORM_CAMERA = 3;
    int ENTITY_SOURCE_FORM_ALBUM = 4;

    /**
     * 文件路径
     */
    String DIR_PRD = "prd";
    String DIR_TMP = "tmp";
    String RECORD_FILE_NAME = "record.txt";

    /**
     * 编辑后结果
     */
    int RESULT_EDIT_RESEEK = 101;

    /**
     * These result values, 100 and 101, repeat numbers also used as request codes above.
     */
    int RESULT_FILE_NOT_EXIST = 100;

    String KEY_TRUE = "true";

    /**
     * Integer counterparts of a boolean flag: 1 for true, 0 for false.
     */
    int KEY_TRUE_INT = 1;

    int KEY_FALSE_INT = 0;
}
