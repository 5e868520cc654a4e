package com.dalveren.sz.library.mediabridge.media

import com.dalveren.sz.library.mediabridge.export.ExportListener

/** The one listener told of picked videos' exports; the React module sets and clears it. */
object MediaSelectManager {

    @JvmStatic
    var exportListener: ExportListener? = null
}
