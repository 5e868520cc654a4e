package com.dalveren.sharing.copyinfo

/**
 * The text to put on the clipboard.
 */
data class CopyInfoData(val text: String?)
