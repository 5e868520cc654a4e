package com.dalveren.addon.commonerrorhandler.impl.ui.file

enum class UploadStatus {
    NONE,
    UPLOADING,
    UPLOADED,
    FAILED
}
