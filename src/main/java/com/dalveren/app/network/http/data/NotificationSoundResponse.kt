package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The server's notification ringtones; each has display names per language and a sound file URL. */
class NotificationSoundResponse : BaseResponse() {
    @SerializedName("data")
    var data: List<Item>? = null

    class Item {
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("is_hidden")
        var isHidden: Boolean = false

        @SerializedName("ringtone_name")
        var ringtoneName: String = ""

        @SerializedName("display_names")
        var displayNames: List<DisplayName> = emptyList()

        @SerializedName("url")
        var url: String = ""
    }

    class DisplayName {
        @SerializedName("lang")
        var lang: String? = null

        @SerializedName("display_name")
        var displayName: String? = null
    }
}
