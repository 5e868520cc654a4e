/*
 * Holds two immutable strings: a download root folder and a file provider authority.
 */
package com.dalveren.sharing

data class FileDownloadConfig(
    val fileDownloadRootFolder: String,
    val fileProviderAuthority: String,
)
