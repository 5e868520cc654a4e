package com.dalveren.library.dsmodeldownloader

/**
 * Result codes of the downloader. [status] is the number handed on to the bridge callers: 2xx when
 * the step succeeded (or was scheduled), 4xx when it failed.
 */
enum class Code(val status: Int) {
    success(200),
    checkSuccessDownloadNeeded(201),
    cleanSuccess(202),
    cleanSuccessFileEmpty(203),
    downloadAlreadyInProgress(204),
    failure(400),
    initFailure(401),
    configJSONFailure(402),
    configJSONParseFailure(403),
    kycCacheCreateFailure(404),
    downloadFailure(405),
    checksumFailure(406),
    cleanFailure(407),
    loadFailure(408)
}
