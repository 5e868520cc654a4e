package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * The user-installed apps.
 */
class InstalledApp {
    @SerializedName("apps")
    var apps: List<AppInfo>? = null
}
