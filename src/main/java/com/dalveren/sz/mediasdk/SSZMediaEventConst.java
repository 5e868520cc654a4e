package com.dalveren.sz.mediasdk;

/**
 * Event name strings. Receivers match on the string values, so changing a value changes what they
 * see.
 */
public interface SSZMediaEventConst {

    //视频合成结束
    String EVENT_COMPRESS_COMPLETED = "event_compress_completed";
    //视频上传结束
    String EVENT_UPLOAD_COMPLETED = "event_upload_completed";

    String EVENT_CAMERA_CHANGE = "event_camera_change";

    //相机事件
    String EVENT_CAMERA_RECORD_START = "event_camera_record_start";

    /**
     * The value says "capture", not "captured". Match on the value.
     */
    String EVENT_CAMERA_CAPTURED_START = "event_camera_capture_start";

    String EVENT_CAMERA_VIEW_CREATED = "event_camera_view_created";

    String EVENT_CAMERA_DATA_EMPTY = "event_camera_data_empty";


    String EVENT_BACK_EDIT_PAGE = "event_back_edit_page";

    /** The edit page took a new cover for the video; the data is the cover's path. */
    String EVENT_COVER_UPDATED = "event_cover_updated";

    /**
     * The value is "event_frame_detected", which differs from the constant name.
     */
    String EVENT_DETECT_RESULT = "event_frame_detected";

    String EVENT_EDIT_START_DETECT = "event_edit_start_detect";
}
