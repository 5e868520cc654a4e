package com.dalveren.app.web.protocol

/**
 * An item of a screen's action-bar menu, as the click on it is handed on: its kind ("button"), the
 * key the click is told apart by ("block", "report", "close" …) and the text it shows.
 */
class RightItemMessage(val type: String?, val key: String?, val text: String?) {
    /** An item known by its key alone. */
    constructor(key: String?) : this(null, key, null)
}
