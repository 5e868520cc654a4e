package com.dalveren.addon.commonerrorhandler.impl.ui.file

/**
 * One cell of the report's file list: a stored file (by its id in the report's file store) and
 * its upload state, or the slot that adds one.
 */
class FileItem(
    val type: FileItemType,
    val path: String = "",
    var status: UploadStatus = UploadStatus.NONE,
    val id: Long = 0L
) {
    /** Upload progress in percent. */
    var progress: Int = 0
}
