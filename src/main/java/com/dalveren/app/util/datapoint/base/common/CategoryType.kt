package com.dalveren.app.util.datapoint.base.common

/** The device-info categories a web page can ask to have synced (UploadDeviceInfoWebModule). */
enum class CategoryType(val value: String) {
    HF("hf"),
    MF("mf"),
    LF("lf"),
    IA("ia"),
    NOTIFICATION("notification"),
    LOCATION("location"),
    PERMISSION_STATUS("permission_status"),
}
