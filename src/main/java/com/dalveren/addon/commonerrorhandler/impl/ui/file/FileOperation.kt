package com.dalveren.addon.commonerrorhandler.impl.ui.file

/** What a tap on the file list asks for. */
enum class FileOperation {
    ADD,
    REMOVE,
    RETRY,
    OPEN
}
