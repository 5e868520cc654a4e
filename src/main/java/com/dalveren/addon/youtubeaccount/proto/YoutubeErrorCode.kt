package com.dalveren.addon.youtubeaccount.proto

import com.dalveren.addon.common.DataResponse2

/**
 * Error codes of the YouTube account answers; success and the generic error are the add-on
 * answer's own codes.
 */
enum class YoutubeErrorCode(val value: Int) {
    SUCCESS(DataResponse2.SUCCESS),
    ERROR(DataResponse2.ERROR_GENERIC),
    USER_CANCELLED(2),
    GOOGLE_ID_NOT_MATCH(3)
}
