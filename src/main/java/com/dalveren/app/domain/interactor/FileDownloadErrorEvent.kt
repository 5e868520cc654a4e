package com.dalveren.app.domain.interactor

/** A file download that failed: the url it was asked for (null when none was given). */
data class FileDownloadErrorEvent(val url: String?)
