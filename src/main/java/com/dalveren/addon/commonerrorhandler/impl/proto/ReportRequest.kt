package com.dalveren.addon.commonerrorhandler.impl.proto

import com.google.gson.annotations.SerializedName

/**
 * How the issue report screen is opened: a text to attach to the report (e.g. the error's
 * details), sent as a text file.
 */
class ReportRequest(
    @SerializedName("report")
    val report: String? = null
)
