package com.dalveren.sharing.copylink

/**
 * The link to put on the clipboard.
 */
data class CopyLinkData(val url: String?)
