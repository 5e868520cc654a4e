package com.dalveren.addon.commonerrorhandler.impl.ui.file

enum class FileItemType {
    /** The cell that adds a file. */
    ADD_SLOT,
    MEDIA_FILE,
    TEXT_FILE
}
